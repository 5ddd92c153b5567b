package com.selmevan.customscreen.lite.settings.bean;

import androidx.annotation.Keep;

/**
 * 车型默认配置，仅作为 CarConfigTypeToken 的类型参数使用
 */
@Keep
public class CarDefaultConfBean {
}
