/*
 * Lets the user pick one file with the system picker, copies it into a per-work directory and
 * reports the result through the caller's callbacks. chooseFile stores the options and starts the
 * picker with REQUEST_BY_PICK_FILE_CODE. The result listener, registered when the object is built,
 * reads the returned URI, checks the name, copies the file and checks its size, then calls success
 * or fail. The stored options are the only state the two sides share, so one pick is tracked at a
 * time, and a second chooseFile before a result replaces the first options.
 */
package uts.sdk.modules.ytUtils

import android.app.Activity
import android.content.Intent
import android.text.TextUtils
import io.dcloud.uts.UTSAndroid
import io.dcloud.uts.compareTo
import io.dcloud.uts.console
import io.dcloud.uts.utsArrayOf
import java.io.File

open class FileChooser {

  /**
   * Holds the options of the pick in progress; while it is null, the `?.` calls make every
   * callback a no-op.
   */
  private var chooseFileOptions: ChooseFileOptions? = null

  // 创建一个自定义的requestCode来区分不同的请求
  open var REQUEST_BY_PICK_FILE_CODE: Int = 128

  /**
   * Each new instance calls the registration again.
   */
  init {
    // 在初始化时注册Activity结果回调
    setupActivityLauncher()
  }

  private fun setupActivityLauncher() {
    // A result with any other request code is ignored and leaves the stored options in place.
    UTSAndroid.onAppActivityResult { requestCode: Int, resultCode: Int, intent ->
      // 检查是否是我们发起的请求
      if (requestCode == REQUEST_BY_PICK_FILE_CODE) {
        if (resultCode == Activity.RESULT_OK) {
          // 用户选择了一个文件
          if (intent != null) {
            val uri = intent.data
            if (uri != null) {
              try {
                val context = UTSAndroid.getAppContext()!!
                val fileName = getFileNameFromUri(context, uri)
                // A rejected name stops before any copy is made, and the finally block still
                // clears the options.
                if (!isSafeFileName(fileName)) {
                  chooseFileOptions?.fail?.invoke("文件处理失败")
                  return@onAppActivityResult
                }
                // Without a workId, the copy goes to the directory that getHomeworkFileDir returns
                // for null.
                var homeworkDir = getHomeworkFileDir(context, null)
                if (chooseFileOptions?.workId != null) {
                  homeworkDir = getHomeworkFileDir(context, chooseFileOptions?.workId!!.toString())
                }
                val fileUrl = saveFileByUriWithName(context, homeworkDir, uri, fileName)
                if (TextUtils.isEmpty(fileUrl) || !File(fileUrl).exists()) {
                  chooseFileOptions?.fail?.invoke("文件不存在！")
                  return@onAppActivityResult
                }
                try {
                  val file = File(fileUrl)
                  //文件处理完成
                  val fileSize: Number = getFileSizes(file)
                  // The limit is 1024 * 1024 * 20 = 20,971,520 bytes, so a file of exactly that
                  // size fails and its copy is deleted.
                  if (fileSize < 1024L * 1024 * 20) {
                    chooseFileOptions?.success?.invoke(ChooseFileSuccessCallbackResult(
                      tempFilePath = fileUrl,
                      size = fileSize,
                      fileName = fileName
                    ))
                  } else {
                    file.delete()
                    chooseFileOptions?.fail?.invoke("抱歉，仅支持20M以内的文件上传～")
                  }
                } catch (e: Exception) {
                  // An exception here is only printed, so neither callback runs, though the outer
                  // finally still clears the options.
                  e.printStackTrace()
                }
              } catch (e: Throwable) {
                console.error("文件处理失败", e)
                chooseFileOptions?.fail?.invoke("文件处理失败")
              } finally {
                // This runs on every path through the try, including both early returns.
                chooseFileOptions = null
              }
            } else {
              chooseFileOptions?.fail?.invoke("文件URI无效")
              chooseFileOptions = null
            }
          } else {
            chooseFileOptions?.fail?.invoke("未选择文件")
            chooseFileOptions = null
          }
        } else {
          // 用户取消了选择
          chooseFileOptions?.fail?.invoke("用户取消选择")
          chooseFileOptions = null
        }
      }
    }
  }

  open fun chooseFile(options: ChooseFileOptions) {
    chooseFileOptions = options
    val chooseFile = Intent(Intent.ACTION_GET_CONTENT)
    chooseFile.addCategory(Intent.CATEGORY_OPENABLE)
    // 授予读取URI的权限
    chooseFile.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
    // 保持MIME类型通用性
    chooseFile.setType("*/*")
    val extension = options.extension
    if (extension != null && extension.length > 0) {
      // The types of every known extension are gathered and put in once, as the String[] the
      // picker reads; with none known the picker offers every file.
      val mimeTypes = ArrayList<String>()
      // Unrecognised entries add nothing, and ".doc", ".ppt" and ".xls" also admit their
      // x-suffixed formats. For example, [".pdf", ".txt"] gives only application/pdf.
      for (ext in extension) {
        when (ext) {
          ".pdf" -> {
            mimeTypes.addAll(utsArrayOf("application/pdf"))
          }
          ".doc" -> {
            mimeTypes.addAll(utsArrayOf(
              "application/msword", // .doc
              "application/vnd.openxmlformats-officedocument.wordprocessingml.document" // .docx
            ))
          }
          ".ppt" -> {
            mimeTypes.addAll(utsArrayOf(
              "application/vnd.ms-powerpoint", // .ppt
              "application/vnd.openxmlformats-officedocument.presentationml.presentation" // .pptx
            ))
          }
          ".xls" -> {
            mimeTypes.addAll(utsArrayOf(
              "application/vnd.ms-excel", // .xls
              "application/vnd.openxmlformats-officedocument.spreadsheetml.sheet" // .xlsx
            ))
          }
        }
      }
      if (mimeTypes.isNotEmpty()) {
        chooseFile.putExtra(Intent.EXTRA_MIME_TYPES, mimeTypes.toTypedArray())
      }
    }
    val result = Intent.createChooser(chooseFile, null)
    result.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
    // 检查是否有处理选择文件的应用
    if (result.resolveActivity(UTSAndroid.getUniActivity()!!.getPackageManager()) != null) {
      // If no activity resolves, nothing starts, neither callback runs, and the stored options
      // stay set.
      UTSAndroid.getUniActivity()!!.startActivityForResult(result, REQUEST_BY_PICK_FILE_CODE);
    }
  }

}
