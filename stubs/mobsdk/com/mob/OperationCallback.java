// Stand-in for MobSDK (com.mob): the answer to an SDK call.
package com.mob;

public interface OperationCallback<T> {
    void onComplete(T data);

    void onFailure(Throwable t);
}
