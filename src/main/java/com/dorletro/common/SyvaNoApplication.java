/*
 * Abstract application base that adds nothing to BaseApplication.
 */
package com.dorletro.common;

import com.syvaNo.base.BaseApplication;

public abstract class SyvaNoApplication extends BaseApplication {

}
