/*
 * Carries the List<LocalMedia> type at runtime so Gson can deserialize a stored media list.
 */
package com.aldatro.ppsd.ui.activity.note

import com.google.gson.reflect.TypeToken
import com.luck.picture.lib.entity.LocalMedia

class InitDataMediaListToken : TypeToken<List<LocalMedia>>()
