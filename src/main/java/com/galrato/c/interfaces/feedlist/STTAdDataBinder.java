package com.galrato.c.interfaces.feedlist;

public interface STTAdDataBinder<R> {

    /**
     * 绑定广告数据
     *
     * @param bindParameters 相关绑定参数，可以设置这个视图正常渲染需要的一些信息
     * @param listener 这部分数据对应视图的监听器
     * @return 绑定的结果
     */
    R bindAdData(BindParameter bindParameters, STTAdDataListener listener);
}
