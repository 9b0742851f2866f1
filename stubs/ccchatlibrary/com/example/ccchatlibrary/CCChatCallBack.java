// Stand-in for the CC chat module callback (com.example.ccchatlibrary.CCChatCallBack).
package com.example.ccchatlibrary;

public interface CCChatCallBack<T> {
    void onSuccess(T t);

    void onFailure(String err);
}
