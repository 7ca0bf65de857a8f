/*
 * Carries MutableList<LocalMedia> as a runtime type for Gson, so the parsed media list can be
 * edited afterwards.
 */
package com.aldatro.ppsd.ui.activity.note

import com.google.gson.reflect.TypeToken
import com.luck.picture.lib.entity.LocalMedia

class OnCreateMediaListToken : TypeToken<MutableList<LocalMedia>>()
