/*
 * Provides Android file helpers for a UTS module: resolving Uris to paths, copying content into
 * app-owned folders, building per-work attachment folders, deleting and sizing files, and
 * forwarding file picking and waveform generation to shared plugin instances. Paths that are read,
 * written or deleted are first made canonical and checked with isAppFile against the app's
 * internal and external files and cache folders. Most failures come back as an empty string, false
 * or 0 instead of an exception. Copies run from getFilePathByUri, saveFileByUri or saveFile into
 * copyImportStream, which writes a temp file inside the target folder. The ...ByJs functions
 * forward their arguments unchanged.
 */
package uts.sdk.modules.ytUtils

import android.content.Context
import android.database.Cursor
import android.net.Uri
import android.provider.MediaStore
import android.text.TextUtils

import com.example.audiowaveform.WaveformPlugin

import io.dcloud.uts.JSON
import io.dcloud.uts.UTSAndroid
import io.dcloud.uts.UTSArray
import io.dcloud.uts.compareTo
import io.dcloud.uts.console
import io.dcloud.uts.toString

import java.io.File
import java.io.FileInputStream
import java.io.FileOutputStream
import java.io.IOException
import java.io.InputStream
import java.util.regex.Pattern

fun isNumeric(str: String): Boolean {
	if(TextUtils.isEmpty(str)) {
		return false;
	}
	// matches() must cover the whole string, and the empty case was rejected above, so only one or
	// more ASCII digits pass: "007" is true, while "1.0" and "-1" are false.
	val pattern = Pattern.compile("[0-9]*");
	val matcher = pattern.matcher(str);
	if (!matcher.matches()) {
		return false;
	}
	return true;
};

fun isDecimal(str: String): Boolean {
	if(TextUtils.isEmpty(str)) {
		return false;
	}
	// Requires digits with an optional fractional part: "3.5" and "12" pass, while ".5", "1." and
	// "-2" do not.
	return Regex("\\d+(\\.\\d+)?").matches(str);
};

/**
 * These three tests compare only the Uri authority with a fixed document-provider name; a Uri
 * without an authority gives false.
 */
fun isExternalStorageDocument(uri: Uri): Boolean {
	return ("com.android.externalstorage.documents" == uri.getAuthority());
};

fun isDownloadsDocument(uri: Uri): Boolean {
	return ("com.android.providers.downloads.documents" == uri.getAuthority());
};

fun isMediaDocument(uri: Uri): Boolean {
	return ("com.android.providers.media.documents" == uri.getAuthority());
};

/**
 * 判断字符串是否是一个数字,包括整数和小数
 */
fun isNumber(str: String): Boolean {
	// Example: "12" is accepted by isNumeric and "3.5" only by isDecimal, while signs or exponents
	// such as "-1" or "1e3" are rejected by both.
	if (TextUtils.isEmpty(str)) {
		return false;
	}
	return isNumeric(str) || isDecimal(str);
};
/**
 * 通过Uri获取文件的绝对路径
 */
fun getFilePathByUri(context : Context, uri: Uri): String {
	// A content Uri is copied into the uri-import folder and the copy's path is returned. A file
	// Uri, or one without a scheme, is returned only when its canonical path is a regular file
	// inside an app folder. Any other scheme, a failed check or an exception gives "".
	try {
		val scheme = uri.getScheme();
		if ("content" == scheme) {
			// content Uri 先拷贝到应用目录
			return saveFileByUri(context, getUriImportDir(context), uri);
		}
		if (scheme == null || "file" == scheme) {
			// File
			val path = uri.getPath();
			if (path != null && path.length != 0) {
				val file = File(path).canonicalFile;
				if (isAppFile(context, file) && file.isFile) {
					return file.canonicalPath;
				}
			}
		}
	} catch (e: Exception) {
	}
	return "";
};

fun getDataColumn(
	context: Context,
	uri: Uri,
	selection: String?,
	selectionArgs: String?
): String {
	return getFilePathByUri(context, uri);
};

@Throws(IOException::class)
fun isWithinDirectory(file: File, parent: File?): Boolean {
	// A null parent gives false. Canonical paths resolve ".." and links before the prefix test.
	// The added separator keeps "/a/files2/x" from matching parent "/a/files", and a folder is not
	// within itself, so the result is false when file equals parent.
	val parentPath = parent?.canonicalPath ?: return false
	val filePath = file.canonicalPath
	return filePath.startsWith(parentPath + File.separator);
};

@Throws(IOException::class)
fun isAppFile(context: Context, file: File): Boolean {
	// A file counts as the app's when it lies below any of the four folders; the two external
	// folders may be null, which isWithinDirectory treats as no match.
	return isWithinDirectory(file, context.filesDir) ||
			isWithinDirectory(file, context.cacheDir) ||
			isWithinDirectory(file, context.getExternalFilesDir(null)) ||
			isWithinDirectory(file, context.externalCacheDir);
};

fun getDefaultBasePath(context: Context): String {
	// Example: with external files dir /x/files and package p, the result is /x/files/p/ with a
	// trailing separator; the internal filesDir is used only when the external one is null.
	val suffix = File.separator + context.packageName + File.separator;
	val externalFilesDir = getExternalFilesDir(context);
	return if (externalFilesDir != null) {
		externalFilesDir.absolutePath + suffix;
	} else {
		context.filesDir.absolutePath + suffix;
	}
};

fun getExternalFilesDir(context: Context): File? {
	return context.getExternalFilesDir(null);
};

fun getUriImportDir(context: Context): String {
	return try {
		// The folder is created on demand. The result ends in a separator so callers can append a
		// name, and "" means it lies outside the app folders or could not be made.
		val dir = File(getDefaultBasePath(context), "uri-import").canonicalFile;
		if (!isAppFile(context, dir)) {
			""
		} else if (dir.isDirectory) {
			dir.canonicalPath + File.separator;
		} else if (dir.mkdirs()) {
			dir.canonicalPath + File.separator;
		} else {
			""
		}
	} catch (e: Exception) {
		""
	}
};

/// 文件拷贝。  dirPath：文件拷贝路径。  fileUri：相册文件Uri
fun saveFileByUri(
	context: Context,
	dirPath: String,
	fileUri: Uri
): String {
	// The provider's display name becomes the copy's name; when getFileNameFromUri returns "", the
	// name check in saveFileByUriWithName refuses the copy.
	return saveFileByUriWithName(context, dirPath, fileUri, getFileNameFromUri(context, fileUri));
};

fun isSafeFileName(name: String): Boolean {
	// A name passes only as one non-empty path segment (no separators, NUL, "." or "..", and not
	// absolute), so File(dir, name) is a direct child of dir.
	return name.length > 0 &&
			name != "." &&
			name != ".." &&
			!name.contains("/") &&
			!name.contains("\\") &&
			!name.contains("\u0000") &&
			!File(name).isAbsolute;
};

fun copyImportStream(
	context: Context,
	dirPath: String,
	name: String,
	source: InputStream
): String {
	var output: FileOutputStream? = null;
	var result = "";
	var tempSaveFile: File? = null;
	var saved = false;
	return try {
		// Any failed precondition returns "" without creating anything; the app-folder test on
		// File(dir, name) runs both before and after the folder is created.
		if (dirPath.length == 0 || !isSafeFileName(name)) {
			result;
		} else {
			val dir = File(dirPath).canonicalFile;
			if (!isAppFile(context, File(dir, name))) {
				result;
			} else {
				val createdDir = if (dir.isDirectory) {
					true;
				} else {
					dir.mkdirs();
				}
				if (!createdDir) {
					result;
				} else if (!isAppFile(context, File(dir, name))) {
					result;
				} else {
					// The copy goes to a new uniquely named temp file, e.g. name a.pdf gives
					// import-<random>-a.pdf in dir, and that temp path, not dir/name, is returned.
					// The parent check confirms it was made directly in dir.
					tempSaveFile = File.createTempFile("import-", "-" + name, dir);
					if (!isAppFile(context, tempSaveFile)) {
						result;
					} else if (tempSaveFile.canonicalFile.parent != dir.canonicalPath) {
						result;
					} else {
						output = FileOutputStream(tempSaveFile);
						val buffer = ByteArray(8192);
						var size = 0;

						// Copies in 8192-byte chunks until read returns -1; also stores the count
						// in size before the comparison.
						while (source.read(buffer).also({ size = it }) != -1) {
							output.write(buffer, 0, size);
						}
						output.flush();
						output.close();
						source.close();
						result = tempSaveFile.canonicalPath;
						saved = true;
						result;
					}
				}
			}
		}
	} catch (e: Exception) {
		result;
	} finally {
		// Both streams, including the caller's source, are closed here on every path. The temp
		// file is deleted unless the copy finished, so a failed copy leaves no partial file.
		try {
			output?.close();
		} catch (e: Exception) {
		}
		try {
			source.close();
		} catch (e: Exception) {
		}
		if (!saved) {
			try {
				tempSaveFile?.delete();
			} catch (e: Exception) {
			}
		}
	}
};

fun saveFileByUriWithName(
	context: Context,
	dirPath: String,
	fileUri: Uri,
	name: String
): String {
	return try {
		// Only content Uris are read; the provider stream is handed to copyImportStream, which
		// closes it.
		if (fileUri.getScheme() != "content") {
			"";
		} else {
			if (!isSafeFileName(name)) {
				""
			} else {
				val input = context.contentResolver.openInputStream(fileUri);
				if (input == null) {
					""
				} else {
					copyImportStream(context, dirPath, name, input);
				}
			}
		}
	} catch (e: Exception) {
		"";
	}
};

// 读取文件Uri的文件名
fun getFileNameFromUri(context: Context, fileUri: Uri): String {
	// Falls back to "temp_file" when there is no cursor, row, column or non-empty name. It returns
	// "" when the provider's name fails isSafeFileName, which makes saveFileByUriWithName refuse
	// the copy.
	var fileName = "temp_file";
	var cursor : Cursor? = null;

	try {
		// 查询文件的显示名称
		cursor = context.contentResolver.query(
			fileUri,
			arrayOf<String?>(
				MediaStore.Images.Media.DISPLAY_NAME
			),
			null,
			null,
			null
		);

		if (cursor != null && cursor.moveToFirst()) {
			val columnIndex = cursor.getColumnIndex(MediaStore.Images.Media.DISPLAY_NAME);
			if (columnIndex >= 0) {
				var fileNameFromUri = cursor.getString(columnIndex);
				//fileNameFromUri UniString类型 转普通字符串
				if(fileNameFromUri != null && fileNameFromUri.length > 0) {
					fileName = if (!isSafeFileName(fileNameFromUri.toString())) {
						""
					} else {
						fileNameFromUri.toString();
					};
				}
			}
		}
	} catch (e: Exception) {
		// 返回默认文件名
	} finally {
		try {
			cursor?.close();
		} catch (e: Exception) {
		}
	}

	return fileName;
};

fun getFileName(filePath: String): String {
	// The literal string "null" is treated like an empty path; otherwise only the last path
	// segment is returned.
	return if("null" == filePath || filePath.length == 0) {
		"";
	} else {
		File(filePath).name;
	};
};

/// 作业附件本地存储路径
fun getHomeworkFileDir(context : Context, workDir: String?): String {
	return try {
		// A null workDir yields the homework root itself; a non-null one must be a single segment,
		// e.g. "42" gives <base>/homework/42/. The root and the target are checked against the app
		// folders, the target also against the root, and then the target is created if absent.
		if (workDir != null && !isSafeFileName(workDir)) {
			""
		} else {
			val homeworkDir = File(getDefaultBasePath(context), "homework").canonicalFile;
			val targetDir = if (workDir == null) {
				homeworkDir;
			} else {
				File(homeworkDir, workDir);
			};
			if (!isAppFile(context, homeworkDir)) {
				""
			} else if (!isAppFile(context, targetDir)) {
				""
			} else if (workDir != null && !isWithinDirectory(targetDir, homeworkDir)) {
				""
			} else if (targetDir.isDirectory) {
				targetDir.canonicalPath + File.separator;
			} else if (targetDir.mkdirs()) {
				targetDir.canonicalPath + File.separator;
			} else {
				""
			}
		}
	} catch (e: Exception) {
		""
	}
};

/// 删除指定路径文件或文件夹
fun deleteFile(
  path : String,
) {
  deleteFile2(File(path));
};

/// 删除文件或文件夹
fun deleteFile2(file: File): Boolean {
	return try {
		val context = UTSAndroid.getAppContext()
		// Only existing paths below an app folder are deleted, so the app folders themselves are
		// never removed. Directories are emptied depth-first, and the first child that fails ends
		// the whole call with false, leaving the directory and any remaining children in place.
		if (context == null || !isAppFile(context, file) || !file.exists()) {
			false
		} else if (file.isDirectory) {
			val files = file.listFiles();
			if(files == null) {
				false
			} else {
				for (child in files) {
					if (!deleteFile2(child)) {
						return false;
					}
				};
				file.delete();
			}
		} else {
			file.delete();
		}
	} catch (e: Exception) {
		false;
	}
};

// 删除该作业所有附件
fun deleteLocalFile(
  workId : Number
) {
  console.log("deleteLocalFile");
  // workId becomes a base-10 folder name. getHomeworkFileDir creates that folder if it is missing,
  // and it is then deleted with its contents. The non-null assertion throws when no app context is
  // available.
  val path = getHomeworkFileDir(UTSAndroid.getAppContext()!!, workId.toString(10));
  deleteFile(path);
};

// 获取文件名（包含后缀）
fun getFileNameByJs(filePath: String) : String{
  return getFileName(filePath);
};

/// 获取文件大小
fun getFileSizes(file : File): Number {
	return try {
		val context = UTSAndroid.getAppContext();
		// Returns 0 for a null context, a path outside the app folders, a missing file or a
		// directory; otherwise it returns the byte count as a Long.
		if (context == null || !isAppFile(context, file) || !file.isFile) {
			0
		} else {
			file.length();
		}
	} catch (e: Exception) {
		0;
	}
};

/// 文件拷贝。  dirPath：文件拷贝路径。  filePath：源文件路径
fun saveFile(
  dirPath : String, filePath: String
) : String {
	return try {
		val context = UTSAndroid.getAppContext();
		if (context == null || filePath.length == 0) {
			""
		} else {
			// The source must be a regular file in an app folder. Its name is reused inside the
			// temp file name, and copyImportStream closes the FileInputStream.
			val srcFile = File(filePath).canonicalFile;
			if (!isAppFile(context, srcFile) || !srcFile.isFile) {
				""
			} else {
				copyImportStream(context, dirPath, srcFile.name, FileInputStream(srcFile));
			}
		}
	} catch (e: Exception) {
		""
	}
};

/**
 * Module-level single instances are shared by every call; chooseFile forwards its options
 * unchanged.
 */
val fileChooser: FileChooser = FileChooser();
val chooseFile: (options: ChooseFileOptions) -> Unit = { options ->
	fileChooser.chooseFile(options);
};

val waveformPlugin: WaveformPlugin = WaveformPlugin();
/**
 * samples is passed as an Int, so a fractional count is truncated (2.9 becomes 2).
 */
val generateWaveform: (options: GenerateWaveformOptions) -> Unit = { options ->
	console.log(options);
	waveformPlugin.generateWaveform(
		options.path,
		options.samples.toInt(),
		{ result ->
			console.log(result);
			// The plugin answers with a JSON string. An empty result, an "error" entry, an empty
			// waveformData array, or any parse or cast failure all end in success("[]"). Fail is
			// not called here, so the caller always receives a JSON array string, e.g.
			// "[0.2,0.8]".
			if (TextUtils.isEmpty(result)) {
				options.success.invoke("[]");
				return@generateWaveform;
			}
			try {
				val jsonResult = JSON.parseObject(result)!!;
				val error = jsonResult.get("error") as String;
				if (!TextUtils.isEmpty(error)) {
					console.error("生成波形数据失败:", error);
					options.success.invoke("[]");
					return@generateWaveform;
				}
				val waveformData = jsonResult.get("waveformData") as UTSArray<Number>;
				if (waveformData.length > 0) {
					console.log("波形数据:", waveformData);
					options.success.invoke(
						JSON.stringify(waveformData) ?: "[]"
					);
				} else {
					options.success.invoke("[]");
				}
			} catch (e: Throwable) {
				console.error("解析结果失败:", e);
				options.success.invoke("[]");
			}
		}
	);
};

// js
fun chooseFileByJs(options: ChooseFileOptionsJSONObject) {
  // Adapts the JS options object, wrapping its callbacks; a missing fail callback is skipped
  // through ?.invoke.
  chooseFile(ChooseFileOptions(
    options.extension,
    options.workId,
    { data ->
      options.success(data);
    },
    { error ->
      options.fail?.invoke(error);
    }
  ));
};

// js
fun generateWaveformByJs(options: GenerateWaveformOptionsJSONObject) {
  // Uses the same callback adaptation as chooseFileByJs, applied to waveform options.
  generateWaveform(GenerateWaveformOptions(
    options.path,
    options.samples,
    { data ->
      options.success(data);
    },
    { error ->
      options.fail?.invoke(error);
    }
  ));
};

// js
fun getFileNameFromUriByJs(context : Context, fileUri: Uri) : String{
  // From here on, each ...ByJs function passes its arguments to the matching function above
  // without extra checks.
  return getFileNameFromUri(context, fileUri);
};

// js
fun getHomeworkFileDirByJs(context : Context, workDir: String?) : String{
  return getHomeworkFileDir(context, workDir);
};

// js
fun deleteFileByJs(path : String){
  deleteFile(path);
};

// js
fun deleteFile2ByJs(file: File) : Boolean{
  return deleteFile2(file);
};

// js
fun deleteLocalFileByJs(workId: Number) {
  deleteLocalFile(workId);
};

// js
fun getFileSizesByJs(file : File) : Number{
  return getFileSizes(file);
};

// js
fun saveFileByUriByJs(
  context : Context, dirPath : String, fileUri: Uri
) : String {
  return saveFileByUri(context,dirPath,fileUri);
};

// js
fun saveFileByJs(
  dirPath : String, filePath: String
) : String {
  return saveFile(dirPath, filePath);
};

// js
fun getDataColumnByJs(
  context : Context,
  uri: Uri,
  selection: String?,
  selectionArgs: String?
) : String {
  return getDataColumn(context, uri, selection, selectionArgs);
};

fun getExternalFilesDirByJs(context : Context) : File? {
  return getExternalFilesDir(context);
};

fun getDefaultBasePathByJs(context : Context) : String {
  return getDefaultBasePath(context);
};

// js
fun isDownloadsDocumentByJs(uri: Uri) : Boolean{
  return isDownloadsDocument(uri);
};

// js
fun isMediaDocumentByJs(uri: Uri) : Boolean{
  return isMediaDocument(uri);
};

// js
fun isExternalStorageDocumentByJs(uri: Uri) : Boolean{
  return isExternalStorageDocument(uri);
};

// js
fun getFilePathByUriByJs(context : Context, uri: Uri) : String{
  return getFilePathByUri(context, uri);
};

// js
fun isNumberByJs(str: String) : Boolean {
  return isNumber(str);
};

// js
fun isNumericByJs(str: String) : Boolean {
  return isNumeric(str);
};

// js
fun isDecimalByJs(str: String) : Boolean {
  return isDecimal(str);
};
