/*
 * Builds the parts of an OkHttp request from the reflected parameters and runtime arguments of an
 * annotated service method, and saves downloads from its response. Each helper pairs args[i] with
 * the KParameter at the same offset from the end of the parameter list, so extra leading
 * parameters are skipped. It then reads annotations such as Path, Query, Header, Body, BodyField,
 * Progress and DownloadInto. The URL goes through three String extensions: path placeholders are
 * replaced, queries are appended and the base URL is prefixed. Headers and a multipart or JSON
 * body are built separately, with ServiceHandler supplying name converters, the default token, the
 * base URL and file access. No state is kept between calls.
 */
package com.edmodo.network.internal

import android.net.Uri
import com.edmodo.library.core.JsonUtil
import com.edmodo.library.core.LogUtil
import com.edmodo.library.core.kotlin.toDateTimeString
import com.edmodo.network.OnProgressListener
import com.edmodo.network.ServerException
import com.edmodo.network.ServiceHandler
import com.edmodo.network.http.BareToken
import com.edmodo.network.http.BaseUrl
import com.edmodo.network.http.Body
import com.edmodo.network.http.BodyField
import com.edmodo.network.http.DownloadInto
import com.edmodo.network.http.Header
import com.edmodo.network.http.Path
import com.edmodo.network.http.Progress
import com.edmodo.network.http.Query
import com.edmodo.network.http.QueryMap
import java.io.BufferedInputStream
import java.io.File
import java.io.FileOutputStream
import java.io.IOException
import java.io.InputStream
import java.net.URLEncoder
import java.util.Date
import java.util.LinkedHashMap
import kotlin.reflect.KParameter
import kotlin.reflect.jvm.javaType
import kotlin.io.FileSystemException
import okhttp3.MediaType
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.MultipartBody
import okhttp3.RequestBody
import okhttp3.RequestBody.Companion.toRequestBody
import okhttp3.Response
import okhttp3.RequestBody.Companion.asRequestBody
import okio.BufferedSink
import okio.source

/**
 * Shared content type for every JSON body and for the empty body at the end of the file.
 */
private val MEDIA_TYPE_JSON = "application/json; charset=utf-8".toMediaType()

// 根据注解类型获取第一个带该注解的参数value
inline fun <reified R : Annotation> getFiledValue(parameters: List<KParameter>, args: Array<Any?>): Any? {
    // numDiff aligns the two lists: with 3 parameters and 2 args, numDiff is 1, so args[0] maps to
    // parameters[1] and args[1] to parameters[2].
    val numDiff = parameters.size - args.size
    for (index in args.indices) {
        val parameter = parameters.getOrNull(numDiff + index) ?: continue
        // Only the first annotation of type R on each parameter is considered.
        val annotation = parameter.annotations.find { it is R } as? R
        if (annotation != null) {
            // Returns on the first annotated argument even when it is null, so a later parameter
            // with the same annotation is never reached.
            return args.getOrNull(index)
        }
    }

    // Reached only when no parameter carries R.
    return null
}

/**
 * Collects every argument whose parameter carries R, in argument order and including null values.
 * Each entry records the annotation, the parameter name and whether the declared type prints the
 * same as java.util.Date.
 */
internal inline fun <reified R : Annotation> getFields(parameters: List<KParameter>, args: Array<Any?>): List<Parameter<R>> {
    val fields = arrayListOf<Parameter<R>>()
    val numDiff = parameters.size - args.size
    for (index in args.indices) {
        val kParameter = parameters.getOrNull(numDiff + index) ?: continue
        val arg = args.getOrNull(index)

        val annotation = kParameter.annotations.find { it is R } as? R ?: continue
        // 判断是否为日期
        // 根据反射的KParameter来判断
        val isDate = kParameter.type.javaType.toString() == Date::class.java.toString()
        // The field name is empty when reflection gives no parameter name.
        fields.add(Parameter(annotation, kParameter.name ?: "", arg, isDate))
    }

    return fields
}

/**
 * Replaces each {name} with the URL-encoded argument, trying both the raw parameter name and the
 * handler-converted name. For example, "users/{userId}" with userId=7 becomes "users/7". A null
 * argument becomes the text "null" through string templating.
 */
internal fun String.replacePathParam(
    handler: ServiceHandler,
    parameters: List<KParameter>,
    args: Array<Any?>
): String {
    var url = this
    // 从parameters里面获取所有的path的值，变成key-value形式，接着用key去从url中去找出对应的key，替换成value
    val paramList = getFields<Path>(parameters, args)
    // 将所有的参数进行替换
    paramList.forEach {
        // 字段值进行utf-8转码
        val paramValue = URLEncoder.encode("${it.value}", "UTF-8").replace("+", "%20")
        // 原始参数名字
        url = url.replace("{${it.fieldName}}", paramValue)
                // 用户自定义的转换器
            .replace("{${handler.convertParamName(it.fieldName)}}", paramValue)
    }

    return url
}

internal fun String.addQueries(
    handler: ServiceHandler,
    parameters: List<KParameter>,
    args: Array<Any?>
): String {
    // LinkedHashMap keeps the first-seen order of keys, so overwritten keys stay where they first
    // appeared.
    val allReqQueries = LinkedHashMap<String, String>()
    // 将所有URL上的参数通过分隔符进行解析
    // 第一段之后的是QueryString
    // queryName=xx&queryName2=yy
    val splitArr = this.split("[?&]".toRegex())

    // The "?&" separator is reproduced when the input contained it, otherwise "?" is used. The
    // original query text is dropped and regenerated from the map.
    val startSplit = if (this.contains("?&")) "?&" else "?"
    // splitArr[0] is everything before the first '?' or '&'.
    var processedUrl: String = splitArr[0]

    // 其余各段是QueryString
    if (splitArr.size > 1) {
        // 解析query中的所有参数name=value
        for (i in 1..splitArr.lastIndex) {
            // limit = 2 keeps any '=' inside a value. Pieces without '=' are discarded.
            val subSplitArr = splitArr[i].split("=", limit = 2)
            if (subSplitArr.size == 2) {
                allReqQueries[subSplitArr[0]] = subSplitArr[1]
            }
        }
    }

    // add local request queries
    val numDiff = parameters.size - args.size
    for (index in args.indices) {
        val parameter = parameters.getOrNull(numDiff + index) ?: continue
        // Null arguments contribute no query.
        val arg = args.getOrNull(index) ?: continue

        // 首先找出Query注解，根据参数值
        // 获取key-val，并解析起来进行query附加
        val queryAnnotation = parameter.annotations.find { it is Query } as? Query
        if (queryAnnotation != null) {
            // A non-empty annotation name wins; otherwise the handler converts the Kotlin
            // parameter name.
            val queryName = if (queryAnnotation.name.isNotEmpty()) {
                queryAnnotation.name
            } else {
                // 用户自定义的名字转换器
                handler.convertParamName(parameter.name ?: "")
            }

            addQuery(allReqQueries, queryName, arg)
        } else {
            // 动态拼接QueryMap
            val queryMapAnnotation = parameter.annotations.find { it is QueryMap }
            if (queryMapAnnotation != null) {
                // Only Map arguments are expanded. Entries with non-String keys or null values are
                // skipped.
                if (arg is Map<*, *>) {
                    for ((key, value) in arg) {
                        if (key is String && value != null) {
                            addQuery(allReqQueries, key, value)
                        }
                    }
                } else {
                    // 打印日志
                    LogUtil.e { "Unsupported @QueryMap value" }
                }
            }
        }
    }

    // With no pairs at all, the URL is returned without any '?'.
    if (allReqQueries.isNotEmpty()) {
        val newQueryStr = allReqQueries.map { "${it.key}=${it.value}" }.joinToString("&")
        // url增加QueryString
        processedUrl = "$processedUrl$startSplit$newQueryStr"
    }

    return processedUrl
}

// 添加url上面的query
private fun addQuery(allReqQueries: MutableMap<String, String>, queryName: String, arg: Any) {
    // Dates are formatted with toDateTimeString, and anything else uses its string form. Only
    // values added here are encoded; pairs parsed from the URL are kept as they were.
    val queryValue = if (arg is Date) {
        arg.toDateTimeString()
    } else {
        "$arg"
    }
    // 值进行utf-8
    val encodedQueryValue = URLEncoder.encode(queryValue, "UTF-8")
    // 如果之前存在了，则直接覆盖
    // 找出相同key进行覆盖
    allReqQueries[queryName] = encodedQueryValue
}

internal fun String.addBaseUrl(
    handler: ServiceHandler,
    parameters: List<KParameter>,
    args: Array<Any?>
): String {
    // 补充baseUrl部分
    if (this.startsWith("http://") || this.startsWith("https://")) {
        // 短路
        return this
    }

    // A null @BaseUrl argument also falls back to handler.baseUrl.
    val baseUrl = getFiledValue<BaseUrl>(parameters, args) ?: handler.getBaseUrl()

    return if (this.startsWith("/")) {
        "$baseUrl$this"
    } else "$baseUrl/$this"
}

fun constructHeaderMap(handler: ServiceHandler, parameters: List<KParameter>, args: Array<Any?>): MutableMap<String, String> {
    val headers = linkedMapOf<String, String>()

    // Authorization
    val authorizationPrefix = "Bearer "
    // 默认会带上授权信息
    // 首先，做参数级别的字段查找
    var bareToken = getFiledValue<BareToken>(parameters, args)?.toString()

    // 参数上没有则从handler拿出bareToken
    if (bareToken.isNullOrEmpty()) {
        // An empty token from the parameter also falls back to the handler's token.
        bareToken = handler.getBareToken()
    }

    if (bareToken.isNullOrEmpty().not()) {
        // A token already starting with "Bearer " is used as is; otherwise it is prefixed, so
        // "abc" becomes "Bearer abc".
        if (bareToken!!.startsWith(authorizationPrefix)) {
            headers["Authorization"] = bareToken
        } else {
            // 添加Authorization头部
            headers["Authorization"] = "$authorizationPrefix$bareToken"
        }

    }

    // Common Header
    val numDiff = parameters.size - args.size
    // isDate is recorded for each header, but only the name and value are used below.
    val paramList: MutableList<Parameter<Header>> = arrayListOf()
    args.forEachIndexed { index: Int, arg: Any? ->
        val kParameter = parameters.getOrNull(numDiff + index) ?: return@forEachIndexed

        val annotation = kParameter.annotations.find { it is Header } as? Header ?: return@forEachIndexed
        // 根据反射的KParameter来判断
        val isDate = kParameter.type.javaType.toString() == Date::class.java.toString()
        paramList.add(Parameter(annotation, kParameter.name ?: "", arg, isDate))
    }

    paramList.forEach {
        val paramValue = it.value
        if (paramValue != null) {
            // Uses the annotation name if set, otherwise the handler's header-name conversion of
            // the parameter name. Null values add no header.
            val headerName = it.annotation.name.ifEmpty {
                // 自定义header名
                handler.convertHeaderName(it.fieldName)
            }
            headers[headerName] = "${paramValue}"
        }
    }

    return headers
}

// Body&BodyField必须是FORM模式
fun constructMultipartBody(
    handler: ServiceHandler,
    parameters: List<KParameter>,
    args: Array<Any?>,
    isBodyFieldAcceptNull: Boolean
): RequestBody {
    // An ordered list rather than a map, so repeated field names produce repeated form parts.
    val bodyParams = arrayListOf<Pair<String, Any?>>()
    var progressListener: OnProgressListener? = null

    // multipart方式下的所有的参数都应该用Body&BodyField处理
    val numDiff = parameters.size - args.size
    for (index in args.indices) {
        val parameter = parameters.getOrNull(numDiff + index) ?: continue
        val arg = args.getOrNull(index)

        val bodyAnnotation = parameter.annotations.find { it is Body } as? Body
        val bodyFieldAnnotation = parameter.annotations.find { it is BodyField } as? BodyField
        val progressAnnotation = parameter.annotations.find { it is Progress } as? Progress
        // On one parameter, Body is checked before BodyField, and BodyField before Progress.
        if (bodyAnnotation != null) {
            if (arg != null) {
                // Only String keys are taken. Null values are kept here but add no part below.
                if (arg is Map<*, *>) {  // 对应Java中的Map
                    arg.forEach { (k, v) ->
                        if (k is String) {
                            bodyParams.add(k to v)
                        }
                    }
                } else {
                    LogUtil.e { "Unsupported @Body value" }
                }
            }
        } else if (bodyFieldAnnotation != null) {
            // The name comes from the annotation, or from the handler's converter when the
            // annotation name is empty.
            if (arg != null || isBodyFieldAcceptNull) {
                // 参数名称
                val fieldName = bodyFieldAnnotation.name.ifEmpty {
                    // 用户自定义的名字转换器
                    handler.convertParamName(parameter.name ?: "")
                }

                bodyParams.add(fieldName to arg)
            }
        } else if (progressAnnotation != null) {
            // 进度监听
            if (arg != null) {
                if (arg is OnProgressListener) {
                    // When several @Progress listeners are passed, the last one wins.
                    progressListener = arg
                } else {
                    LogUtil.e { "Unsupported @Progress value" }
                }
            }
        }
    }

    val builder = MultipartBody.Builder()
        .setType(MultipartBody.FORM)
    // map is used only for its side effects on the builder. A File is turned into a file Uri so
    // both kinds go through the same helper.
    bodyParams.map { (fieldName, fieldValue) ->
        // 文件和Uri作为文件上传，其余值按字符串上传
        when (fieldValue) {
            is File -> {
                val fileUri = Uri.fromFile(fieldValue)
                builder.addFormDataPart(handler, fieldName, fileUri)
            }
            is Uri -> {
                builder.addFormDataPart(handler, fieldName, fieldValue)
            }
            else -> {
                if (fieldValue != null) {
                    builder.addFormDataPart(fieldName, fieldValue.toString())
                }
            }
        }
    }

    // The body is wrapped in ProgressRequestBody only when a listener was supplied.
    return if (progressListener != null) {
        ProgressRequestBody(builder.build(), progressListener)
    } else {
        builder.build()
    }
}

/**
 * File name and MIME type come from the handler, falling back to application/octet-stream when the
 * type is null or unparsable. File Uris are read from their path and others through
 * handler.openInputStream. A null path or stream adds no part.
 */
private fun MultipartBody.Builder.addFormDataPart(
    handler: ServiceHandler,
    name: String,
    fileUri: Uri,
) {
    val scheme = fileUri.scheme
    val fileName = handler.getFileName(fileUri)
    val fileMimeType = handler.getMimeType(fileUri)
    val mineType: MediaType = if (fileMimeType != null) {
        fileMimeType.toMediaTypeOrNull() ?: "application/octet-stream".toMediaType()
    } else {
        "application/octet-stream".toMediaType()
    }
    if (scheme == "file") {
        val filePath = fileUri.path
        if (filePath != null) {
            val file = File(filePath)
            this.addFormDataPart(name, fileName, file.asRequestBody(mineType))
        }
    }  else {
        val inputStream = handler.openInputStream(fileUri)
        if (inputStream != null) {
            this.addFormDataPart(name, fileName, inputStream.asRequestBody(mineType))
        }
    }
}

/**
 * contentLength reports inputStream.available() at call time, or 0 on IOException. writeTo closes
 * the stream through use, so the body can be written once.
 */
private fun InputStream.asRequestBody(contentType: MediaType? = null): RequestBody {
    val inputStream = this
    return object : RequestBody() {
        override fun contentType(): MediaType? {
            return contentType
        }

        override fun contentLength(): Long {
            return try {
                inputStream.available().toLong()
            } catch (e: IOException) {
                0
            }
        }

        override fun writeTo(sink: BufferedSink) {
            inputStream.source().use { source -> sink.writeAll(source) }
        }
    }
}

/**
 * 由@Body或@BodyField参数构造JSON格式的RequestBody
 * @return 没有可用的参数时为null
 */
fun constructJsonBody(
    handler: ServiceHandler,
    parameters: List<KParameter>,
    args: Array<Any?>,
    bodyFieldPrefix: String,
    isBodyFieldAcceptNull: Boolean,
    isBodyFieldDateAcceptNull: Boolean
): RequestBody? {
    // 首先看是否有Body注解，无Body的时候，bodyObj为null
    val bodyObj = getFiledValue<Body>(parameters, args)

    // A @Body argument is serialized whole and every BodyField is ignored. A null JSON string
    // yields a null body.
    if (bodyObj != null) {
        val json = bodyObj.toJson(isBodyFieldAcceptNull)
        // 自定义json工具转换
        return json?.toRequestBody(MEDIA_TYPE_JSON)
    }

    // 可能根节点已经改变，则先改用map存储
    val fieldParams = getFields<BodyField>(parameters, args)

    val keptFieldParams = arrayListOf<Parameter<BodyField>>()
    var isUseFieldDateAcceptNull = false
    fieldParams.forEach {
        val isDateFieldNotNull = it.isDateFieldNotNull(isBodyFieldDateAcceptNull)
        // Becomes true once any Date field is kept through the date flag, and then the whole map
        // is serialized with nulls.
        isUseFieldDateAcceptNull = isUseFieldDateAcceptNull or isDateFieldNotNull
        // A field is kept when its value is non-null, when nulls are accepted, or when it is a
        // Date field under isBodyFieldDateAcceptNull.
        if (it.value != null || isBodyFieldAcceptNull || isDateFieldNotNull) {
            keptFieldParams.add(it)
        }
    }

    val bodyParams = keptFieldParams.map {
        // 未指定名字时加上前缀
        val fieldName = it.annotation.name.ifEmpty {
            // The annotation prefix is added only to converted names, never to an explicit name.
            it.annotation.prefix + handler.convertParamName(it.fieldName)
        }
        // bodyMap的key名
        fieldName to it.value
    }


    var bodyMap: MutableMap<String, Any?> = mutableMapOf()
    bodyParams.forEach {
        // 按"."拆分成嵌套的map
        val keys = "${bodyFieldPrefix}${it.first}".split(".")
        // 去找root路线
        var curDict = bodyMap
        // Dotted keys become nested maps. With an empty bodyFieldPrefix, "user.name"="A" and
        // "user.age"=3 give {"user":{"name":"A","age":3}}.
        for (i in keys.indices) {
            if (i == keys.lastIndex) {
                curDict[keys[i]] = it.second
            } else {
                // A non-map value already stored under an intermediate key is replaced by a new
                // map.
                var nextDict = curDict[keys[i]] as? MutableMap<String, Any?>
                if (nextDict == null) {
                    nextDict = mutableMapOf()
                }
                curDict[keys[i]] = nextDict
                curDict = nextDict
            }
        }
    }

    var bodyJsonStr: String? = null
    // No collected fields means a null body rather than "{}".
    if (bodyMap.isNotEmpty()) {  // 解析出new Body
        bodyJsonStr = bodyMap.toJson(isBodyFieldAcceptNull || isUseFieldDateAcceptNull)
    }

    return bodyJsonStr?.toRequestBody(MEDIA_TYPE_JSON)
}

/**
 * True only for Date-typed fields when the date flag is set.
 */
private fun Parameter<BodyField>.isDateFieldNotNull(isBodyFieldDateAcceptNull: Boolean): Boolean {
    // 日期特殊支持isBodyFieldDateAcceptNull=true
    return isBodyFieldDateAcceptNull && this.isDateFiled
}

/**
 * Chooses JsonUtil.toJsonWithNull when nulls are accepted, otherwise JsonUtil.toJson.
 */
private fun Any.toJson(isBodyFieldAcceptNull: Boolean): String? {
    return if (isBodyFieldAcceptNull) {
        JsonUtil.toJsonWithNull(this)
    } else {
        JsonUtil.toJson(this)
    }
}

/**
 * 用空字符串形成JSON类型的RequestBody
 */
fun constructEmptyRequestBody(): RequestBody {
    // A zero-length body that still carries the JSON content type.
    return "".toRequestBody(MEDIA_TYPE_JSON)
}

@Throws(IOException::class)
fun downloadFile(
    parameters: List<KParameter>,
    args: Array<Any?>,
    response: Response,
) {
    // 检测是否带上了@DownloadInto
    val paramValue = getFiledValue<DownloadInto>(parameters, args)

    val saveTarget = paramValue as? File
            ?: throw IllegalArgumentException("The @DownloadInto parameter is required, and the type of it must be java.io.File.")

    // 检测是否带上了@Progress
    val progressValue = getFiledValue<Progress>(parameters, args)

    // 手动添加进度监听器
    val progressListener = progressValue as? OnProgressListener

    val targetParentFile = saveTarget.parentFile
    if (targetParentFile != null && !targetParentFile.exists()) {
        if (!targetParentFile.mkdirs()) {
            throw FileSystemException(saveTarget, targetParentFile, "Cannot create a folder for this File!")
        }
    }

    // A null body returns silently, even though parent folders may already have been created.
    val responseBody = response.body ?: return
    if (response.isSuccessful || response.isRedirect) {
        // contentLength may be -1 when unknown; it is passed to the listener unchanged.
        val total = responseBody.contentLength()
        // 开始写文件
        responseBody.byteStream().use { inputStream ->
            // 输出到本地文件
            FileOutputStream(saveTarget).buffered().use { fileOutputStream ->
                val bufferedStream = if (inputStream is BufferedInputStream) inputStream else BufferedInputStream(inputStream)

                // The file is overwritten, not appended. The listener receives the running total
                // after each chunk: 10000 bytes read in full 4096-byte chunks report 4096, 8192
                // and 10000.
                val data = ByteArray(1024 * 4)
                var readSave = bufferedStream.read(data)
                var totalRead = 0L
                while (readSave != -1) {
                    fileOutputStream.write(data, 0, readSave)
                    totalRead += readSave.toLong()
                    // 回调进度
                    progressListener?.onProgress(
                        totalRead,
                        total
                    )

                    readSave = bufferedStream.read(data)
                }
            }
        }
    } else {
        throw ServerException(response.code, null)
    }
}
