package com.seltetix.base.video.jcvideo;

/**
 * 依赖于jcvieoplayer视频库定义的规范
 * 继承与 jcvideoplayer 的接口
 */
public interface JCBuriedPointStandard extends JCBuriedPoint {
    /**
     * 点击全屏容器,不包含播放器本身
     *
     * @param url
     * @param objects
     */
    void onClickBlank(String url, Object... objects);

    /**
     * 点击全屏容器,不包含播放器本身
     *
     * @param url
     * @param objects
     */
    void onClickBlankFullscreen(String url, Object... objects);

    /**
     * 点击小窗口播放item start播放按钮
     *
     * @param url
     * @param objects
     */
    void onClickStartThumb(String url, Object... objects);
}
