/*
 * Stand-in for top.zibin.luban.CompressionPredicate (the Luban image compression library), which
 * no registry serves here: decides per path whether Luban compresses it.
 */
package top.zibin.luban;

public interface CompressionPredicate {
    boolean apply(String path);
}
