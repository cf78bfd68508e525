/*
 * Open wrapper around AdalRetryDialog.create, so callers can substitute another dialog factory.
 */
package com.valnebex.unily.adal

import android.content.res.Resources

open class AdalRetryDialogLauncher {

    open fun create(resources: Resources, message: String) = AdalRetryDialog.create(resources, message)

}
