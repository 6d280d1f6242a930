/*
 * OkHttp interceptor that adds a shared set of app and device parameters to outgoing requests.
 * intercept fills the map once and then calls buildRequest, which picks a helper by method and
 * body type. GET gets URL query parameters, multipart POST gets extra form parts, and any other
 * POST has its body re-serialised as a string. Other methods pass through unchanged.
 */
package app.image

import android.os.Build
import android.text.TextUtils
import app.device.DeviceUtils
import app.util.ApkInstaller
import okhttp3.FormBody
import okhttp3.HttpUrl
import okhttp3.Interceptor
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.MultipartBody
import okhttp3.Request
import okhttp3.RequestBody
import okhttp3.Response
import okio.Buffer
import java.io.IOException

/**
 *拦截okhttp的请求
 *公参请求配置
 */
class ParamsInterceptor : Interceptor {
    /**
     * 公参
     */
    private var publicParams = mutableMapOf<String, String>()

    /**
     * 将公参追加到FormBody[表单]请求之中
     * @param request 请求
     * @param builder 请求
     */
    private fun appendFormParams(request: Request, builder: Request.Builder) {
        // A non-empty publicParams header on the request turns off the additions for POST bodies
        // only, but the body is still rebuilt.
        val newBody = FormBody.Builder() //构建新的FormBody
        val header = request.header("publicParams")
        if (header.isNullOrEmpty()) {
            for ((key, value) in publicParams) {
                newBody.add(key, value)
            }
        }
        val newFormBody = newBody.build()
        val oldParamsStr = bodyToString(request.body)
        // When no params were added, the length is 0, so no separator is joined. For example, old
        // body "a=1" plus params gives "a=1&platform=android&...".
        val newContentLength = try {
            newFormBody.contentLength()
        } catch (e: IOException) {
            e.printStackTrace()
            0L
        }
        val newParamsStr = bodyToString(newFormBody)
        val paramJoin = "&"
        var paramsStr = oldParamsStr
        paramsStr += if (paramsStr!!.isNotEmpty() && newContentLength > 0) {
            //旧请求参数不为空的时候应该将两个表单参数组合
            paramJoin
        } else {
            ""
        }
        paramsStr += newParamsStr
        // The new body's content type comes from the request's MediaType header. The joined text
        // is form-encoded either way, even when labelled as JSON.
        if ("application/json" == request.header("MediaType")) {
            builder.post(
                RequestBody.create(
                    "application/json;charset=UTF-8".toMediaTypeOrNull(),
                    paramsStr
                )
            )
        } else {
            builder.post(
                RequestBody.create(
                    "application/x-www-form-urlencoded;charset=UTF-8".toMediaTypeOrNull(),
                    paramsStr
                )
            )
        }
    }

    /**
     * 将公参追加到MultipartBody请求中
     * @param request 请求
     * @param builder 请求
     */
    private fun appendMultipartParams(request: Request, builder: Request.Builder) {
        // The rebuilt body is always of FORM type, with the public parts placed before all of the
        // original parts.
        val newBody = MultipartBody.Builder()
        val oldBody = request.body as MultipartBody
        newBody.setType(MultipartBody.FORM)
        val header = request.header("publicParams")
        if (header.isNullOrEmpty()) {
            for ((key, value) in publicParams) {
                newBody.addFormDataPart(key, value)
            }
        }
        for (i in 0 until oldBody!!.size) {
            newBody.addPart(oldBody.part(i))
        }
        builder.post(newBody.build())
    }

    /**
     * 将RequestBody转换成字符串
     */
    private fun bodyToString(request: RequestBody?): String {
        // A null body yields an empty string. A write failure yields a fixed text that then gets
        // merged into the new body.
        return try {
            val buffer = Buffer()
            if (request == null) return ""
            request.writeTo(buffer)
            buffer.readUtf8()
        } catch (e: IOException) {
            "did not work"
        }
    }

    /**
     * 将公参追加到GET请求中
     */
    private fun addQueryParams(
        httpBuilder: HttpUrl.Builder,
        builder: Request.Builder,
        params: Map<String, String>
    ) {
        if (params.size > 0) {
            val itr = params.iterator()
            while (itr.hasNext()) {
                val entry = itr.next()
                // addQueryParameter appends, so a key already in the URL ends up present twice.
                httpBuilder.addQueryParameter(entry.key, entry.value)
            }
            val httpUrl = httpBuilder.build()
            builder.url(httpUrl)
        }
    }

    private fun buildRequest(chain: Interceptor.Chain): Request {
        val oldRequest = chain.request()
        val oldBuilder = oldRequest.newBuilder()
        // After the first intercept the map is never empty, so every GET and POST is rewritten
        // from then on.
        if (publicParams.size > 0) {
            if (TextUtils.equals(oldRequest.method, "GET")) {
                val httpBuilder = oldRequest.url.newBuilder()
                addQueryParams(httpBuilder, oldBuilder, publicParams)
            } else if (TextUtils.equals(oldRequest.method, "POST")) {
                if (oldRequest.body is MultipartBody) {
                    appendMultipartParams(oldRequest, oldBuilder)
                } else {
                    appendFormParams(oldRequest, oldBuilder)
                }
            }
        }
        return oldBuilder.build()
    }

    @Throws(IOException::class)
    override fun intercept(chain: Interceptor.Chain): Response {
        // Params are filled once, on the first request, and reused for every later request on this
        // instance. Requests starting together wait here until the map is full.
        synchronized(this) { if (publicParams.isEmpty()) {
            publicParams["platform"] = "android"
            publicParams["channel"] = ApkInstaller.getChannel()
            publicParams["apiversion"] = "1"
            publicParams["appversion"] = ApkInstaller.getVersionCode().toString()
            // On a virtual device only the four app fields are sent, and the six phone fields are
            // left out.
            val isVirtual = DeviceUtils.isVirtual()
            if (!isVirtual) {
                publicParams["phone_sys"] = Build.VERSION.RELEASE
                publicParams["phone_sdk"] = Build.VERSION.SDK_INT.toString()
                publicParams["phone_manufacturer"] = Build.MANUFACTURER
                publicParams["phone_model"] = Build.MODEL
                publicParams["phone_product"] = Build.PRODUCT
                publicParams["phone_hardware"] = Build.HARDWARE
            }
        } }
        // The rebuilt request is built from chain.request() again inside buildRequest, so it
        // always starts from the current request and not a cached copy.
        return chain.proceed(buildRequest(chain))
    }
}
