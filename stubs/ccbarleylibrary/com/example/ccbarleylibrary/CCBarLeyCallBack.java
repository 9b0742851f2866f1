// Stand-in for the CC hand-raise module callback (com.example.ccbarleylibrary.CCBarLeyCallBack).
package com.example.ccbarleylibrary;

public interface CCBarLeyCallBack<T> {
    void onSuccess(T t);

    void onFailure(String err);
}
