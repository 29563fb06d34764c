package com.miletec.billion.application

import com.android.base.helper.Pref

/** A user that an earlier run signed in and saved (as User.save keeps it), loaded as App.init loads it. */
object StoredUser {
    fun signIn(userId: String, wxCode: String, accessKey: String) {
        Pref.edit().putString(User::class.java.name,
            """{"userId":"$userId","wxCode":"$wxCode","accessKey":"$accessKey","newUser":false}""").commit()
        App.user = User.current()
    }
}
