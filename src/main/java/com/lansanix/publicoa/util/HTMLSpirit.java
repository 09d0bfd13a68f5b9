/*
 * Strips markup from server replies with two regular expressions.
 */
package com.lansanix.publicoa.util;

/**
 * 去除服务器返回文本中的 XML/HTML 标签
 */
public class HTMLSpirit {

    /**
     * 去掉 ASMX 回复的 &lt;?xml…?&gt; 声明与 &lt;string …&gt;…&lt;/string&gt; 包装及其它标签，并去掉首尾空白。
     * 实体（&amp;amp; 等）保持原样；null 返回空串。
     */
    public static String delHTMLTag(String htmlStr) {
        if (htmlStr == null) {
            return "";
        }
        // Declarations go first, then every other tag, so "<string>ok</string>" with its
        // declaration gives just "ok".
        return htmlStr.replaceAll("<\\?[^>]*\\?>", "").replaceAll("<[^>]+>", "").trim();
    }
}
