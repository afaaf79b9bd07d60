/*
 * User result model that can store itself through UserPrefs using the given context.
 */
package com.raltator.neuchild.model;

import android.content.Context;

import com.raltator.neuchild.util.UserPrefs;

/**
 * 用户信息
 */
public class User extends BaseModel {

    public void save(Context context) {
        UserPrefs.saveUser(context, this);
    }

}
