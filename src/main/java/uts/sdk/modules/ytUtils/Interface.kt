package uts.sdk.modules.ytUtils

import io.dcloud.uts.UTSArray

/** chooseFile: the extensions to offer (".pdf", ".doc", ".ppt", ".xls"), the homework it belongs to, the answers. */
class ChooseFileOptions(
    val extension: UTSArray<String>?,
    val workId: Number?,
    val success: ((result: ChooseFileSuccessCallbackResult) -> Unit)?,
    val fail: ((error: String) -> Unit)?
)

/** The same options as the script side passes them. */
class ChooseFileOptionsJSONObject(
    val extension: UTSArray<String>?,
    val workId: Number?,
    val success: (result: ChooseFileSuccessCallbackResult) -> Unit,
    val fail: ((error: String) -> Unit)?
)

/** The picked file, copied into the app's homework folder. */
class ChooseFileSuccessCallbackResult(val tempFilePath: String, val size: Number, val fileName: String)

/** generateWaveform: the audio file, how many values to make, and the answers (a JSON array of levels 0..1). */
class GenerateWaveformOptions(
    val path: String,
    val samples: Number,
    val success: (data: String) -> Unit,
    val fail: ((error: String) -> Unit)?
)

/** The same options as the script side passes them. */
class GenerateWaveformOptionsJSONObject(
    val path: String,
    val samples: Number,
    val success: (data: String) -> Unit,
    val fail: ((error: String) -> Unit)?
)
