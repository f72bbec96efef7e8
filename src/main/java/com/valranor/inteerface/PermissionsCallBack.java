/*
 * Receives one call per permission from PermissionsTool.onRequestPermissionsResult, for success or
 * for failure.
 */
package com.valranor.inteerface;

/**
 * 权限申请结果回调
 */
public interface PermissionsCallBack {
    void requestPermissionsSuccess(String permissions);

    /**
     * isHavaPopu 为true时系统还会再次弹出申请框
     */
    void requestPermissionsFail(String permissions, boolean isHavaPopu);
}
