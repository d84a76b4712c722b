package com.ixberel.story17;

import com.ixberel.story17.model.UserModel;

/**
 * Success path: the message is always "ok" here, and the user comes from "userInfo".
 */
class ApiClient$1$1 implements Runnable
{
    final ApiClient$1 outer;
    final String message;
    final UserModel user;
    
    ApiClient$1$1(final ApiClient$1 outer, final String message, final UserModel user) {
        this.outer = outer;
        this.message = message;
        this.user = user;
    }
    
    @Override
    public void run() {
        this.outer.callback.onResult(true, this.message, this.user);
    }
}
