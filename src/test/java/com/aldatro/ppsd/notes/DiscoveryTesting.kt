package com.aldatro.ppsd.notes

import android.app.Activity
import android.content.Intent
import com.aldatro.ppsd.ui.activity.MainActivity
import com.google.gson.JsonObject
import com.google.gson.JsonParser
import okhttp3.MediaType
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import ppsd.backend.Backend
import ppsd.backend.Store
import java.io.ByteArrayOutputStream

/**
 * What the search, friend, place, map, ranking, events, fortune and square tests add to
 * NotesTesting: MainActivity on its first (mate) tab, pictures the stand-in's file store serves,
 * a backend call made from a place (the app's latitude / longitude headers), and the Intent a page
 * started.
 */
object DiscoveryTesting {
    private val http = OkHttpClient()

    /** MainActivity as the launcher starts it, on its first tab (mate: feed and nearby map). */
    fun mateTab(): MainActivity {
        val controller = Robolectric.buildActivity(MainActivity::class.java).setup()
        NotesTesting.controllers[controller.get()] = controller
        NotesTesting.waitFor("the mate tab") { controller.get().mateFragment?.isResumed == true }
        return controller.get()
    }

    /** A one-colour PNG stored under the file store's path ("ppsd/avatar/x.png"); its URL. */
    fun picture(path: String, rgb: Int): String {
        val image = java.awt.image.BufferedImage(24, 24, java.awt.image.BufferedImage.TYPE_INT_RGB)
        for (x in 0 until 24) for (y in 0 until 24) image.setRGB(x, y, rgb)
        val bytes = ByteArrayOutputStream().also { javax.imageio.ImageIO.write(image, "png", it) }.toByteArray()
        Backend.locked {
            Backend.store().objects[path] = Store.StoredObject().apply {
                this.bytes = bytes
                contentType = "image/png"
                etag = path.hashCode().toString()
                storedAt = System.currentTimeMillis()
            }
        }
        return "${Backend.baseUrl()}/$path"
    }

    /** A backend path called from a place (WGS-84), as the app's header interceptor sends it. */
    fun postAt(path: String, token: String, body: JsonObject, latitude: Double, longitude: Double): com.google.gson.JsonElement {
        val request = Request.Builder().url(Backend.baseUrl() + path)
            .header("token", token)
            .header("latitude", latitude.toString())
            .header("longitude", longitude.toString())
            .post(RequestBody.create(MediaType.parse("application/json"), body.toString()))
            .build()
        http.newCall(request).execute().use { response ->
            val answer = JsonParser.parseString(response.body()!!.string()).asJsonObject
            check(answer["code"].asInt == Backend.OK) { "$path: $answer" }
            return answer["content"] ?: JsonObject()
        }
    }

    /** Puts up the mate feed's banners (/activity/list mateList), one a route: name to url. */
    fun banners(vararg routes: Pair<String, String>) {
        Backend.locked {
            val list = com.google.gson.JsonArray()
            routes.forEachIndexed { i, (name, url) ->
                list.add(JsonObject().apply {
                    addProperty("id", i + 1)
                    addProperty("name", name)
                    addProperty("url", url)
                    addProperty("icon", "${Backend.baseUrl()}/ppsd/banner/${i + 1}.png")
                })
            }
            Backend.store().activities.add("mateList", list)
        }
    }

    /** Taps the mate feed's banner page that points at url (the first tab of MainActivity). */
    fun tapBanner(main: MainActivity, url: String) {
        val feed = main.mateFragment!!.fragments[0] as com.aldatro.ppsd.ui.fragment.mate.MateChildFragment
        NotesTesting.waitFor("the banners") { feed.mBannerViewPager?.data?.any { it.url == url } == true }
        val banner = feed.mBannerViewPager!!
        val index = banner.data!!.indexOfFirst { it.url == url }
        val pages = NotesTesting.views(banner).filterIsInstance<androidx.recyclerview.widget.RecyclerView>().single()
        pages.scrollToPosition(index)
        NotesTesting.waitFor("the banner page") { pages.findViewHolderForAdapterPosition(index) != null }
        NotesTesting.click(pages.findViewHolderForAdapterPosition(index)!!.itemView)
    }

    /** The Intent of the page the activity started (without opening it). */
    fun startedIntent(from: Activity, type: Class<*>, timeoutMs: Long = 5_000): Intent {
        var intent: Intent? = null
        NotesTesting.waitFor("${type.simpleName} to be started", timeoutMs) {
            generateSequence { shadowOf(from).nextStartedActivity }.firstOrNull { it.component?.className == type.name }
                ?.also { intent = it } != null
        }
        return intent!!
    }
}
