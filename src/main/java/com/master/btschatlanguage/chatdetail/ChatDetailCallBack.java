/*
 * Lets ChatDetailAdapter turn the activity's send button off while a reply is pending and back on
 * afterwards.
 */
package com.master.btschatlanguage.chatdetail;

interface ChatDetailCallBack {
    void callBack(boolean isEnabled);
}
