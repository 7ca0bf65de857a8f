/*
 * Checks SignInterceptor by capturing the body it hands on: a client puts it before an interceptor
 * that records the request body and answers {} itself. The expected signature is rebuilt with the
 * md5 helper from the ts and nonce read back out of the captured body. That way each assertion
 * ties the sent fields to the sign value.
 */
package com.aldatro.ppsd.http

import com.aldatro.ppsd.bean.SignConfig
import com.google.gson.JsonParser
import okhttp3.Interceptor
import okhttp3.MediaType
import okhttp3.OkHttpClient
import okhttp3.Protocol
import okhttp3.Request
import okhttp3.RequestBody
import okhttp3.Response
import okhttp3.ResponseBody
import okio.Buffer
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import java.security.MessageDigest

/**
 * Request signing: SignInterceptor adds ts and nonce to a JSON object body and signs it with
 * Constant.sign: the md5 (lower case) of "key=value&" for the plain members sorted by key (no
 * nested objects or arrays, no empty strings, no nulls, not sign), then the salt.
 */
@RunWith(RobolectricTestRunner::class)
class SignInterceptorTest {

    /**
     * The last captured body, reset on every send so that an earlier request's body can't be read
     * by mistake.
     */
    private var sent: String? = null

    private fun send(json: String): String? {
        sent = null
        // SignConfig names the fields to add: sign, ts and nonce.
        val client = OkHttpClient.Builder()
            .addInterceptor(SignInterceptor(SignConfig("sign", "ts", "nonce")))
            .addInterceptor(Interceptor { chain ->
                sent = chain.request().body()?.let { b -> Buffer().also { b.writeTo(it) }.readUtf8() }
                Response.Builder().request(chain.request()).protocol(Protocol.HTTP_1_1).code(200).message("OK")
                    .body(ResponseBody.create(MediaType.get("application/json"), "{}")).build()
            })
            .build()
        // The body goes out as JSON with a charset; the response is closed at once, since only the
        // captured request matters.
        val body = RequestBody.create(MediaType.get("application/json; charset=utf-8"), json)
        client.newCall(Request.Builder().url("http://127.0.0.1/x").post(body).build()).execute().close()
        return sent
    }

    /**
     * Lower-case hex, two digits per byte, the form the sign value is compared in.
     */
    private fun md5(s: String) =
        MessageDigest.getInstance("MD5").digest(s.toByteArray()).joinToString("") { "%02x".format(it) }

    @Test
    fun objectBodiesAreSignedOverTheirSortedPlainMembers() {
        // e is empty, o and l are nested and n is null, so only a, b and f enter the signed
        // string. They are sorted, with f normalised from 3.50 to 3.5, then followed by the nonce
        // and ts the interceptor added, then the salt.
        val out = JsonParser.parseString(
            send("""{"b":2,"a":"x","e":"","f":3.50,"o":{"k":1},"l":[1,2],"n":null}""")
        ).asJsonObject
        val ts = out["ts"].asLong
        val nonce = out["nonce"].asString
        assertEquals(32, nonce.length)
        assertEquals(md5("a=x&b=2&f=3.5&nonce=$nonce&ts=$ts&SIGN_SALT_PLACEHOLDER"), out["sign"].asString)
        // the members themselves go out as they were
        assertEquals("x", out["a"].asString)
        assertEquals(1, out["o"].asJsonObject["k"].asInt)
        assertEquals(2, out["l"].asJsonArray.size())

        // a changed value changes the signature; every request gets its own nonce
        val other = JsonParser.parseString(send("""{"b":3,"a":"x"}""")).asJsonObject
        // Changing b from 2 to 3 changes the sign, and the nonce is new on this request.
        assertNotEquals(out["sign"].asString, other["sign"].asString)
        assertNotEquals(nonce, other["nonce"].asString)
        assertEquals(
            md5("a=x&b=3&nonce=${other["nonce"].asString}&ts=${other["ts"].asLong}&SIGN_SALT_PLACEHOLDER"),
            other["sign"].asString
        )
    }

    @Test
    fun emptyBodiesAreSignedAndArraysGoUnsigned() {
        // An empty body becomes an object holding only nonce, ts and sign.
        val out = JsonParser.parseString(send("")).asJsonObject
        assertEquals(
            md5("nonce=${out["nonce"].asString}&ts=${out["ts"].asLong}&SIGN_SALT_PLACEHOLDER"),
            out["sign"].asString
        )
        // A JSON array body goes on unchanged, and the captured text holds no sign.
        assertEquals("[1,2]", send("[1,2]"))
        assertFalse(sent!!.contains("sign"))
    }
}
