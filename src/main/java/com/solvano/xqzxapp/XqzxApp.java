/*
 * Restores a saved login when the app starts. It reads the stored JWT and compares the expiry in
 * its header with the current time. If the token is still valid, it keeps the token and the user
 * taken from it, and screens read them through the getters. jwtValid records the result of that
 * check, and the library initialisers run after it.
 */
package com.solvano.xqzxapp;

import android.app.Application;
import android.os.Build;

import cn.hutool.core.util.StrUtil;

import com.solvano.xqzxapp.tool.jwt.JwtHeader;
import com.solvano.xqzxapp.tool.jwt.TataJwt;
import com.solvano.xqzxapp.tool.jwt.TenantUser;
import com.solvano.xqzxapp.utils.TokenUtils;
import com.solvano.xqzxapp.utils.sdkinit.ANRWatchDogInit;
import com.solvano.xqzxapp.utils.sdkinit.XBasicLibInit;
import com.solvano.xqzxapp.utils.sdkinit.XUpdateInit;

import java.time.LocalDateTime;
import java.time.ZoneOffset;

public class XqzxApp extends Application {

    public static final String tata_token_head_key = "tata-token";

    public TenantUser getTenantUser() {
        return tenantUser;
    }

    public void setTenantUser(TenantUser tenantUser) {
        this.tenantUser = tenantUser;
    }

    /**
     * Null until init() finds an unexpired token or a caller sets it.
     */
    private TenantUser tenantUser;

    public String getTataToken() {
        return tataToken;
    }

    public void setTataToken(String tataToken) {
        this.tataToken = tataToken;
    }

    private String tataToken;

    public boolean getJwtValid() {
        return jwtValid;
    }

    public void setJwtValid(boolean jwtValid) {
        this.jwtValid = jwtValid;
    }

    /**
     * False by default; it becomes true only when init() accepts a token or a caller sets it.
     */
    private boolean jwtValid;

    @Override
    public void onCreate() {
        super.onCreate();
        //token工具初始化
        TokenUtils.init(this);
        // init() reads the token through TokenUtils, so it has to follow TokenUtils.init; its
        // return value becomes jwtValid.
        jwtValid = this.init();
        //初始化基础库
        XBasicLibInit.init(this);
        //初始化更新
        XUpdateInit.init(this);
        //手机防ANR
        ANRWatchDogInit.init();
    }

    /**
     * Returns false and leaves token and user untouched when no token is stored or it has expired;
     * otherwise it stores both and sets jwtValid.
     */
    public boolean init() {
        String jwtToken = TokenUtils.getToken();
        //判断有无token
        if (StrUtil.isEmpty(jwtToken)) {
            return false;
        }

        // 从JWT Token中提取JWT头部
        JwtHeader jwtHeader = TataJwt.extractHeader(jwtToken);

        // 获取当前时间（API 26及以上）
        long now = 0;
        // Current time in epoch seconds at UTC+8. Below API 26, now stays 0, so the expiry check
        // passes for any non-negative expiry.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            now = LocalDateTime.now().toEpochSecond(ZoneOffset.of("+8"));
        }

        // Expiry is compared in seconds: with expiry 1000, now 1001 rejects the token, while now
        // 1000 still accepts it.
        if (now > jwtHeader.getExpires()) {
            return false;
        }
        this.setTataToken(jwtToken);
        this.setTenantUser(TataJwt.extractUser(jwtToken));
        jwtValid = true;
        return true;
    }

    /**
     * 是否是调试模式
     */
    public static boolean isDebug() {
        // Always false, whatever BuildConfig.DEBUG holds.
        return false;

    }

}
