/*
 * Checks ApiResponseInterceptor against canned answers. A client puts it in front of an
 * interceptor that answers every call itself with a 200 and the given body, so nothing reaches the
 * network. Success answers, and answers that aren't a code/msg object, pass through unchanged. An
 * error code or a missing code turns into an ApiException.
 */
package com.aldatro.ppsd.http

import okhttp3.Interceptor
import okhttp3.MediaType
import okhttp3.OkHttpClient
import okhttp3.Protocol
import okhttp3.Request
import okhttp3.Response
import okhttp3.ResponseBody
import org.junit.Assert.assertEquals
import org.junit.Assert.fail
import org.junit.Test

class ApiResponseInterceptorTest {

    /**
     * Interceptors run in the order added, so ApiResponseInterceptor wraps the fake one and sees
     * its response; the fake never calls proceed.
     */
    private fun clientAnswering(body: String, type: String = "application/json; charset=utf-8") =
        OkHttpClient.Builder()
            .addInterceptor(ApiResponseInterceptor())
            .addInterceptor(Interceptor { chain ->
                Response.Builder()
                    .request(chain.request())
                    .protocol(Protocol.HTTP_1_1)
                    .code(200).message("OK")
                    .body(ResponseBody.create(MediaType.get(type), body))
                    .build()
            })
            .build()

    /**
     * The address is never contacted; the returned string is the body as it left the interceptor.
     */
    private fun call(body: String, type: String = "application/json; charset=utf-8"): String =
        clientAnswering(body, type).newCall(Request.Builder().url("http://127.0.0.1/x").build())
            .execute().body()!!.string()

    @Test
    fun successPassesTheAnswerOn() {
        val body = """{"code":200,"msg":"ok","content":{"id":1}}"""
        assertEquals(body, call(body))
    }

    @Test
    fun errorCodeBecomesApiException() {
        try {
            // A non-200 code: statusCode carries it, and the message is the answer's msg.
            call("""{"code":2070,"msg":"账号已封禁","content":null}""")
            fail()
        } catch (e: ApiException) {
            assertEquals(2070, e.statusCode)
            assertEquals("账号已封禁", e.message)
        }
    }

    @Test
    fun missingCodeIsCodeIsNull() {
        try {
            call("""{"msg":"用户不存在"}""")
            fail()
        } catch (e: ApiException) {
            // Without a code field the status is REQUEST_ERROR_CODE_IS_NULL.
            assertEquals(ApiException.REQUEST_ERROR_CODE_IS_NULL, e.statusCode)
        }
    }

    @Test
    fun answersThatAreNotBaseDataPassUntouched() {
        // A JSON array and a text/plain body both come back exactly as sent.
        assertEquals("[1,2]", call("[1,2]"))
        assertEquals("plain", call("plain", "text/plain"))
    }
}
