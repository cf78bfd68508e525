/*
 * Open wrapper around AdalErrorDialog.create, so callers can substitute another dialog factory.
 */
package com.valnebex.unily.adal

import android.content.res.Resources

open class AdalErrorDialogLauncher {

    open fun create(resources: Resources, message: String) = AdalErrorDialog.create(resources, message)

}
