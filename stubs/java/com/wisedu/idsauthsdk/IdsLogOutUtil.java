/*
 * Stand-in for com.wisedu.idsauthsdk.IdsLogOutUtil (the IDS sign-in SDK), which no registry serves
 * here. Only the listener interface the app implements.
 */
package com.wisedu.idsauthsdk;

public class IdsLogOutUtil {

    public interface OnLogOutListener {
        void logOutAction(String s);
    }
}
