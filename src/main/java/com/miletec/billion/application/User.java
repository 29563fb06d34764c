package com.miletec.billion.application;

import com.android.base.helper.Pref;

/**
 * The signed-in (or anonymous) user of the app, kept in the preferences.
 */
public class User implements Pref.Rememberable
{
    private String  userId;
    private String  accessKey;
    private String  wxCode;
    private String  mobile;
    private String  nickName;
    private String  photoUrl;
    private long    createTime;
    private boolean restricted;
    private boolean newUser = true;

    /** The saved user, or a new one. */
    public static User current()
    {
        User saved = Pref.restore(User.class);
        return saved != null ? saved : new User();
    } // end current

    public String  getUserId()    { return userId;     }
    public String  getUid()       { return userId;     }
    public String  getAccessKey() { return accessKey;  }
    /** The token the app's requests carry: the access key. */
    public String  token()        { return accessKey;  }
    public String  userToken()    { return accessKey;  }
    public String  getWxCode()    { return wxCode;     }
    /** The WeChat account the user signed in with, by its sign-in code. */
    public String  getWechatId()  { return wxCode;     }
    public String  getMobile()    { return mobile;     }
    public String  getUserName()  { return nickName;   }
    public String  getNickname()  { return nickName;   }
    public String  getAvatar()    { return photoUrl;   }
    public long    getCreateTime(){ return createTime; }
    public boolean isRestricted() { return restricted; }
    public boolean isNewUser()    { return newUser;    }

    public User setAccessKey(String accessKey) { this.accessKey = accessKey; return this; }
    public User setWxCode(String wxCode)       { this.wxCode    = wxCode;    return this; }
    public User setNewUser(boolean newUser)    { this.newUser   = newUser;   return this; }

    /** Keeps the profile that the server sent for the user of this access key. */
    public void saveUser(String accessKey, String mobile, String photoUrl, String nickName, long createTime, boolean restricted)
    {
        this.accessKey  = accessKey;
        this.mobile     = mobile;
        this.photoUrl   = photoUrl;
        this.nickName   = nickName;
        this.createTime = createTime;
        this.restricted = restricted;
        save();
    } // end saveUser

    public User save()   { return Pref.remember(this); }
    public User commit() { return save();               }

    /** Forgets the signed-in user: the next start begins as a new user. */
    public void logout()
    {
        userId = accessKey = wxCode = mobile = nickName = photoUrl = null;
        createTime = 0;
        restricted = false;
        newUser    = true;
        save();
    } // end logout
}
