package com.seltetix.base.utils;

/**
 * 类 名 ：{@link PermsCallbacks}
 * 类描述  : 运行时权限 回掉接口
 */

public interface PermsCallbacks {

    void onPermsGranted();

    void onPermsDenied();
}
