package com.valnebex.unily

import android.app.Activity

// Bound per activity by ActivityScopeModule; no caller uses a member of them.

class ClientSession(activity: Activity)

class UriHandler(activity: Activity)

class CookieStore

object Logger
