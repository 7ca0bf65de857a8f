/*
 * Builds the editor's sticker catalog from two sources: a JSON index in the app assets, and a
 * fixed list of built-in faces backed by drawable resources. load reads
 * note_stickers/catalog.json, keeps only items whose file is present in the note_stickers asset
 * folder, and drops categories left empty. It then appends the faces as a last category.
 * drawableResource maps a stored path back to a face's drawable ID, so callers can tell built-in
 * faces apart from asset stickers.
 */
package com.aldatro.ppsd.ui.activity.note.editor

import android.content.res.AssetManager
import com.aldatro.ppsd.R
import java.io.IOException
import org.json.JSONException
import org.json.JSONObject

object NoteStickerCatalog {
    data class Sticker(
        val id: String,
        val name: String,
        val assetPath: String,
        /** 内置表情在 `res/drawable` 中的资源 ID，其余贴纸为 0。 */
        val drawableResId: Int = 0
    )

    /**
     * A named group of stickers; load never adds a Category whose sticker list is empty.
     */
    data class Category(
        val id: String,
        val title: String,
        val stickers: List<Sticker>
    )

    // 内置表情 — 资源名为拼音/英文标识；展示名为中文。
    @JvmField
    val faces: List<Sticker> = listOf(
        face("微笑", "pop_emoji_default_weixiao", R.drawable.pop_emoji_default_weixiao),
        face("哇", "pop_emoji_default_wa", R.drawable.pop_emoji_default_wa),
        face("衰", "pop_emoji_default_wane", R.drawable.pop_emoji_default_wane),
        face("捏脸", "pop_emoji_default_pinch_face", R.drawable.pop_emoji_default_pinch_face),
        face("不听不听不听", "pop_emoji_default_not_listening", R.drawable.pop_emoji_default_not_listening),
        face("偷笑", "pop_emoji_default_titter", R.drawable.pop_emoji_default_titter),
        face("大笑", "pop_emoji_default_daxiao", R.drawable.pop_emoji_default_daxiao),
        face("害羞", "pop_emoji_default_haixiu", R.drawable.pop_emoji_default_haixiu),
        face("黑人问号", "pop_emoji_default_black_question_mark", R.drawable.pop_emoji_default_black_question_mark),
        face("做鬼脸", "pop_emoji_default_grimace", R.drawable.pop_emoji_default_grimace),
        face("亲", "pop_emoji_default_qin", R.drawable.pop_emoji_default_qin),
        face("吐血", "pop_emoji_default_hematemesis", R.drawable.pop_emoji_default_hematemesis),
        face("点赞", "pop_emoji_default_dianzan", R.drawable.pop_emoji_default_dianzan),
        face("冲", "pop_emoji_default_go", R.drawable.pop_emoji_default_go),
        face("GET", "pop_emoji_default_get", R.drawable.pop_emoji_default_get),
        face("笑哭", "pop_emoji_default_xiaoku", R.drawable.pop_emoji_default_xiaoku),
        face("大怒", "pop_emoji_default_danu", R.drawable.pop_emoji_default_danu),
        face("打瞌睡", "pop_emoji_default_sleepy", R.drawable.pop_emoji_default_sleepy),
        face("叹气", "pop_emoji_default_sigh", R.drawable.pop_emoji_default_sigh),
        face("委屈", "pop_emoji_default_weiqu", R.drawable.pop_emoji_default_weiqu),
        face("大哭", "pop_emoji_default_daku", R.drawable.pop_emoji_default_daku),
        face("裂开", "pop_emoji_default_rive", R.drawable.pop_emoji_default_rive),
        face("酷", "pop_emoji_default_cool", R.drawable.pop_emoji_default_cool),
        face("石化", "pop_emoji_default_petrifaction", R.drawable.pop_emoji_default_petrifaction),
        face("尴尬", "pop_emoji_default_ganga", R.drawable.pop_emoji_default_ganga),
        face("色色", "pop_emoji_default_sese", R.drawable.pop_emoji_default_sese),
        face("不许说", "pop_emoji_default_dont_speak", R.drawable.pop_emoji_default_dont_speak),
        face("狗头", "pop_emoji_default_dog", R.drawable.pop_emoji_default_dog),
        face("欢呼", "pop_emoji_default_cheer", R.drawable.pop_emoji_default_cheer),
        face("偷看", "pop_emoji_default_peep", R.drawable.pop_emoji_default_peep),
        face("鼓掌", "pop_emoji_default_applause", R.drawable.pop_emoji_default_applause),
        face("哼歌", "pop_emoji_default_humming", R.drawable.pop_emoji_default_humming),
        face("加油", "pop_emoji_default_cheer_on", R.drawable.pop_emoji_default_cheer_on),
        face("敬礼", "pop_emoji_default_salute", R.drawable.pop_emoji_default_salute),
        face("柠檬", "pop_emoji_default_lemon", R.drawable.pop_emoji_default_lemon),
        face("吐了", "pop_emoji_default_sick", R.drawable.pop_emoji_default_sick),
        face("羞涩", "pop_emoji_default_shy", R.drawable.pop_emoji_default_shy),
        face("抱抱", "pop_emoji_default_hug_me", R.drawable.pop_emoji_default_hug_me),
        face("吃饭", "pop_emoji_default_dining", R.drawable.pop_emoji_default_dining),
        face("汗", "pop_emoji_default_sweat", R.drawable.pop_emoji_default_sweat),
        face("惊呼", "pop_emoji_default_scream", R.drawable.pop_emoji_default_scream),
        face("敲打", "pop_emoji_default_knocking", R.drawable.pop_emoji_default_knocking),
        face("晕", "pop_emoji_default_dizzy", R.drawable.pop_emoji_default_dizzy),
        face("鄙视", "pop_emoji_default_despise", R.drawable.pop_emoji_default_despise),
        face("闭嘴", "pop_emoji_default_shut_up", R.drawable.pop_emoji_default_shut_up),
        face("打哈欠", "pop_emoji_default_yawning", R.drawable.pop_emoji_default_yawning),
        face("工作中", "pop_emoji_default_working", R.drawable.pop_emoji_default_working),
        face("举手", "pop_emoji_default_raise_hand", R.drawable.pop_emoji_default_raise_hand),
        face("可怜", "pop_emoji_default_poor", R.drawable.pop_emoji_default_poor),
        face("骷髅", "pop_emoji_default_skeleton", R.drawable.pop_emoji_default_skeleton),
        face("冒泡", "pop_emoji_default_bubbling", R.drawable.pop_emoji_default_bubbling),
        face("潜水", "pop_emoji_default_dive", R.drawable.pop_emoji_default_dive),
        face("思考", "pop_emoji_default_think", R.drawable.pop_emoji_default_think),
        face("摊手", "pop_emoji_default_shrug", R.drawable.pop_emoji_default_shrug),
        face("无语", "pop_emoji_default_speechless", R.drawable.pop_emoji_default_speechless),
        face("嘘", "pop_emoji_default_breathe_out_slowly", R.drawable.pop_emoji_default_breathe_out_slowly),
        face("要哭了", "pop_emoji_default_going_to_cry", R.drawable.pop_emoji_default_going_to_cry)
    )

    /**
     * Uses the key as both id and path suffix, so key "pop_emoji_default_wa" gives id
     * "pop_emoji_default_wa" and assetPath "drawable/pop_emoji_default_wa"; if two faces shared a
     * key, drawableResource would always return the earlier one.
     */
    fun face(name: String, key: String, resId: Int): Sticker =
        Sticker(
            id = key,
            name = name,
            assetPath = "drawable/$key",
            drawableResId = resId
        )

    /** 把内置表情的资源路径解析为应用内 drawable 资源 ID，找不到时返回 0。 */
    fun drawableResource(path: String): Int {
        // Linear scan with the first match winning, accepting two path forms:
        // "drawable/pop_emoji_default_qin" matches by assetPath, and "note_faces/表情-亲.webp"
        // matches by display name; any other path, including every catalog sticker path, yields 0,
        // so callers must treat 0 as not a built-in face.
        return faces.firstOrNull {
            it.assetPath == path || path == "note_faces/表情-${it.name}.webp"
        }?.drawableResId ?: 0
    }

    /**
     * Runs synchronously on the calling thread; a missing required key ("categories", "items",
     * "file", "title", or "id"/"name" of a kept item) makes the getter throw JSONException and
     * aborts the whole load instead of skipping that entry.
     */
    @Throws(IOException::class, JSONException::class)
    fun load(assets: AssetManager): List<Category> {
        // use closes the reader even when parsing throws; the whole file is read into memory
        // first.
        val root = assets.open("note_stickers/catalog.json").bufferedReader().use {
            JSONObject(it.readText())
        }
        // AssetManager.list returns names of direct children only, so a "file" value containing a
        // subfolder never matches; a null result becomes an empty set, which filters out every
        // catalog item and leaves only the faces category.
        val availableAssets = assets.list("note_stickers")?.toSet().orEmpty()
        val categories = root.getJSONArray("categories")
        return buildList {
            for (index in 0 until categories.length()) {
                val category = categories.getJSONObject(index)
                val items = category.getJSONArray("items")
                val stickers = buildList {
                    for (i in 0 until items.length()) {
                        val item = items.getJSONObject(i)
                        val file = item.getString("file")
                        // Checked before reading "id" and "name", so an item whose file is absent
                        // is skipped silently even if those keys are missing.
                        if (file !in availableAssets) continue
                        add(
                            Sticker(
                                id = item.getString("id"),
                                name = item.getString("name"),
                                assetPath = "note_stickers/$file"
                            )
                        )
                    }
                }
                // A category whose items were all skipped is omitted and its id and title are
                // never read; for example, three items with no shipped files produce no entry.
                if (stickers.isNotEmpty()) {
                    add(
                        Category(
                            id = category.getString("id"),
                            title = category.getString("title"),
                            stickers = stickers
                        )
                    )
                }
            }
            // Faces always come after all catalog categories under the fixed id "faces"; nothing
            // prevents a catalog category from using the same id.
            if (faces.isNotEmpty()) {
                add(
                    Category(
                        id = "faces",
                        title = "表情",
                        stickers = faces
                    )
                )
            }
        }
    }
}
