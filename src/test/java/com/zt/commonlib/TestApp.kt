package com.zt.commonlib

import com.zt.commonlib.base.BaseApplication

/** The library's application for tests (the app's own App is not in the build yet). */
class TestApp : BaseApplication()
