/*
 * Copies the response's code and msg; the msg is also the exception message.
 */
package exception

import com.gb.core.model.NetResponse

/**
 * 接口返回非成功时抛出，携带服务端的 code 与 msg
 */
class ApiException(response: NetResponse<*>) : RuntimeException(response.msg) {
    val code: Int = response.code
    val msg: String? = response.msg
}
