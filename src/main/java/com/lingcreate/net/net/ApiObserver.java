/*
 * Observer for AudioClipRepo's LiveData: code 1 goes to onSuccess with the whole Response, and
 * every other code, including the client's -1 and -2, goes to onFailure.
 */
package com.lingcreate.net.net;

import androidx.lifecycle.Observer;

public abstract class ApiObserver<T> implements Observer<Response<T>> {

    @Override
    public void onChanged(Response<T> response) {
        if (response.code == 1) {
            onSuccess(response);
        } else {
            onFailure(response.code, response.msg);
        }
    }

    public abstract void onSuccess(Response<T> response);

    public abstract void onFailure(int code, String msg);
}
