package app.media

import android.content.ContentValues
import android.content.Context
import android.graphics.Bitmap
import android.media.MediaCodec
import android.media.MediaExtractor
import android.media.MediaFormat
import android.media.MediaMuxer
import android.media.MediaScannerConnection
import android.net.Uri
import android.os.Build
import android.os.Environment
import android.provider.MediaStore
import android.provider.OpenableColumns
import com.google.gson.Gson
import com.ixvonor.elvoro.data.data_enum.EventType
import com.ixvonor.elvoro.data.data_object.DiariesItem
import com.ixvonor.elvoro.data.data_object.PetProfilesItem
import logging.Logger
import okhttp3.ResponseBody
import okio.Source
import okio.buffer
import okio.sink
import java.io.File
import java.io.FileDescriptor
import java.io.IOException
import java.io.OutputStream
import java.io.RandomAccessFile
import java.net.URL
import java.nio.ByteBuffer
import java.util.zip.ZipEntry
import java.util.zip.ZipOutputStream

/**
 * The app's files: videos, their parts and photos under the app's own files and cache folders,
 * logs, pet images, and what goes out to the gallery (through MediaStore, in folders named
 * galleryFolder under Movies, Pictures and Download).
 */
class FileManager(private val context: Context, private val galleryFolder: String = DEFAULT_GALLERY_FOLDER) {

    enum class ImageType(val mimeType: String, val format: Bitmap.CompressFormat, val extension: String) {
        PNG("image/png", Bitmap.CompressFormat.PNG, "png"),
        JPEG("image/jpeg", Bitmap.CompressFormat.JPEG, "jpg"),
    }

    private fun folder(root: File, name: String): File = File(root, name).apply { mkdirs() }

    // -- Videos in the app's storage, keyed by name (an event id, a diary date)

    fun getVideoPath(name: String): String = File(folder(context.filesDir, VIDEO_FOLDER), "$name.mp4").absolutePath

    /** A downloaded part of a recording, before the parts are merged. */
    fun getTempVideoPath(timestamp: Long, index: Int): String =
        File(folder(context.cacheDir, VIDEO_PART_FOLDER), "${timestamp}_$index").absolutePath

    fun isVideoCached(name: String): Boolean = File(getVideoPath(name)).exists()

    /** A file Uri of the stored video, or null when it isn't stored. */
    fun getLocalVideoUri(name: String): Uri? = File(getVideoPath(name)).takeIf { it.exists() }?.let { Uri.fromFile(it) }

    /** The sample video that develop builds play in place of a recording of this type. */
    fun getFakeVideoPath(eventType: EventType): String =
        File(folder(context.filesDir, FAKE_FOLDER), "fake_${eventType.name.lowercase()}.mp4").absolutePath

    fun writeResponseBodyToDisk(path: String, body: ResponseBody?): Boolean {
        if (body == null) return false
        return try {
            File(path).parentFile?.mkdirs()
            body.byteStream().use { input -> File(path).outputStream().use { input.copyTo(it) } }
            true
        } catch (e: IOException) {
            Logger.error("FileManager writeResponseBodyToDisk() $path failed: $e")
            false
        }
    }

    fun copyFile(sourcePath: String, targetPath: String): Boolean = try {
        File(sourcePath).copyTo(File(targetPath), overwrite = true)
        true
    } catch (e: IOException) {
        Logger.error("FileManager copyFile() $sourcePath to $targetPath failed: $e")
        false
    }

    // -- Merging

    /** MPEG-TS parts are joined end to end, which gives one valid transport stream. */
    fun mergeTsVideos(outputPath: String, inputPaths: List<String>): Boolean {
        if (inputPaths.isEmpty()) return false
        return try {
            File(outputPath).outputStream().use { output ->
                inputPaths.forEach { path -> File(path).inputStream().use { it.copyTo(output) } }
            }
            true
        } catch (e: IOException) {
            Logger.error("FileManager mergeTsVideos() failed: $e")
            File(outputPath).delete()
            false
        }
    }

    /**
     * MP4 parts are remuxed one after another into one MP4: the tracks of the first part, and the
     * samples of every part shifted to follow the previous part.
     */
    fun mergeMp4Videos(outputPath: String, inputPaths: List<String>): Boolean {
        if (inputPaths.isEmpty()) return false
        var muxer: MediaMuxer? = null
        return try {
            muxer = MediaMuxer(outputPath, MediaMuxer.OutputFormat.MUXER_OUTPUT_MPEG_4)
            val trackMap = HashMap<String, Int>()
            val buffer = ByteBuffer.allocate(MERGE_BUFFER_SIZE)
            val info = MediaCodec.BufferInfo()
            var offsetUs = 0L
            inputPaths.forEachIndexed { index, path ->
                val extractor = MediaExtractor()
                try {
                    extractor.setDataSource(path)
                    val tracks = HashMap<Int, Int>()
                    for (i in 0 until extractor.trackCount) {
                        val format = extractor.getTrackFormat(i)
                        val mime = format.getString(MediaFormat.KEY_MIME) ?: continue
                        if (index == 0) trackMap[mime] = muxer.addTrack(format)
                        trackMap[mime]?.let { tracks[i] = it; extractor.selectTrack(i) }
                    }
                    if (index == 0) muxer.start()
                    var lastUs = offsetUs
                    while (true) {
                        val size = extractor.readSampleData(buffer, 0)
                        if (size < 0) break
                        val track = tracks[extractor.sampleTrackIndex]
                        if (track != null) {
                            info.set(0, size, offsetUs + extractor.sampleTime, extractor.sampleFlags)
                            muxer.writeSampleData(track, buffer, info)
                            lastUs = maxOf(lastUs, info.presentationTimeUs)
                        }
                        extractor.advance()
                    }
                    offsetUs = lastUs + SAMPLE_GAP_US
                } finally {
                    extractor.release()
                }
            }
            muxer.stop()
            true
        } catch (e: Exception) {
            Logger.error("FileManager mergeMp4Videos() failed: $e")
            File(outputPath).delete()
            false
        } finally {
            try {
                muxer?.release()
            } catch (e: Exception) {
                Logger.warn("FileManager mergeMp4Videos() release: $e")
            }
        }
    }

    // -- The gallery

    private fun publicFile(directory: String, name: String): File =
        File(Environment.getExternalStoragePublicDirectory(directory), "$galleryFolder/$name")

    /**
     * A new item in a MediaStore collection, written by write. On Android 10 and later it goes to
     * directory/galleryFolder; before that, to the same place as a file. Null when it fails.
     */
    @Suppress("DEPRECATION")
    private fun insertIntoGallery(
        collection: Uri,
        directory: String,
        displayName: String,
        mimeType: String,
        write: (OutputStream) -> Unit,
    ): Uri? {
        val values = ContentValues().apply {
            put(MediaStore.MediaColumns.DISPLAY_NAME, displayName)
            put(MediaStore.MediaColumns.MIME_TYPE, mimeType)
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                put(MediaStore.MediaColumns.RELATIVE_PATH, "$directory/$galleryFolder")
            } else {
                val file = publicFile(directory, displayName)
                file.parentFile?.mkdirs()
                put(MediaStore.MediaColumns.DATA, file.absolutePath)
            }
        }
        val resolver = context.contentResolver
        val uri = resolver.insert(collection, values) ?: return null
        return try {
            val output = resolver.openOutputStream(uri) ?: throw IOException("no output stream for $uri")
            output.use(write)
            uri
        } catch (e: Exception) {
            Logger.error("FileManager insertIntoGallery() $displayName failed: $e")
            resolver.delete(uri, null, null)
            null
        }
    }

    /** Where exportVideo puts the stored video of this name. */
    fun getExportedVideoPath(name: String): String = publicFile(Environment.DIRECTORY_MOVIES, "$name.mp4").absolutePath

    fun isExternalVideoExist(name: String): Boolean = File(getExportedVideoPath(name)).exists()

    /** A copy of the stored video of this name in the gallery. */
    fun exportVideo(name: String): Uri? {
        val source = File(getVideoPath(name))
        if (!source.exists()) return null
        return insertIntoGallery(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, Environment.DIRECTORY_MOVIES, "$name.mp4", VIDEO_MIME_TYPE) { output ->
            source.inputStream().use { it.copyTo(output) }
        }
    }

    /** A recording, read from source, as a new video in the gallery. */
    fun saveVideo(source: Source): Uri? =
        insertIntoGallery(
            MediaStore.Video.Media.EXTERNAL_CONTENT_URI, Environment.DIRECTORY_MOVIES,
            "${galleryFolder}_${System.currentTimeMillis()}.mp4", VIDEO_MIME_TYPE,
        ) { output -> output.sink().buffer().use { it.writeAll(source) } }

    fun saveImage(filename: String, bitmap: Bitmap, type: ImageType = ImageType.JPEG): Uri? =
        insertIntoGallery(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, Environment.DIRECTORY_PICTURES, filename, type.mimeType) { output ->
            if (!bitmap.compress(type.format, IMAGE_QUALITY, output)) throw IOException("compress failed")
        }

    /** A new name for an image from the nanny chat that is saved to the gallery. */
    val nannyChatImagePath: String
        get() = "nanny_chat_${System.currentTimeMillis()}.${ImageType.JPEG.extension}"

    /** The self-service layout as a JSON file in Download/galleryFolder. */
    fun exportAppSsConfig3(fileName: String, json: String?): Uri? {
        val collection =
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) MediaStore.Downloads.EXTERNAL_CONTENT_URI
            else MediaStore.Files.getContentUri("external")
        return insertIntoGallery(collection, Environment.DIRECTORY_DOWNLOADS, "$fileName.json", "application/json") { output ->
            output.write((json ?: "").toByteArray())
        }
    }

    /** Where a photo of this name is kept in the gallery's Pictures folder. */
    fun getPhotoPath(name: String): String = publicFile(Environment.DIRECTORY_PICTURES, "$name.jpg").absolutePath

    fun isPhotoDownloaded(name: String): Boolean = File(getPhotoPath(name)).exists()

    /** The bitmap as a JPEG file at path; its file Uri, or null when it can't be written. */
    fun saveBitmap(path: String, bitmap: Bitmap): Uri? = try {
        val file = File(path)
        file.parentFile?.mkdirs()
        file.outputStream().use { if (!bitmap.compress(Bitmap.CompressFormat.JPEG, IMAGE_QUALITY, it)) throw IOException("compress failed") }
        Uri.fromFile(file)
    } catch (e: IOException) {
        Logger.error("FileManager saveBitmap() $path failed: $e")
        null
    }

    /** Lets the gallery see a file that was written at path. */
    fun scanMedia(path: String) {
        MediaScannerConnection.scanFile(context, arrayOf(path), null, null)
    }

    /** A file that MediaMuxer writes a recording into. */
    fun openFileDescriptor(path: String): FileDescriptor? = try {
        File(path).parentFile?.mkdirs()
        RandomAccessFile(path, "rw").apply { setLength(0) }.fd
    } catch (e: IOException) {
        Logger.error("FileManager openFileDescriptor() $path failed: $e")
        null
    }

    // -- Diaries

    fun getThumbnailUrl(diary: DiariesItem): String = diary.snapshotUrl

    /** Keeps the diary, with its file status, as JSON in the app's storage. */
    fun saveDiary(diary: DiariesItem) {
        try {
            File(folder(context.filesDir, DIARY_FOLDER), "${diary.diaryDate}.json").writeText(Gson().toJson(diary))
        } catch (e: Exception) {
            Logger.error("FileManager saveDiary() ${diary.diaryDate} failed: $e")
        }
    }

    // -- Device snapshots

    /** The last snapshot of a device's live view, or null when there is none. */
    fun getFile(deviceId: String): File? = File(folder(context.filesDir, SNAPSHOT_FOLDER), "$deviceId.jpg").takeIf { it.exists() }

    // -- Pet images

    private fun petImageFile(petId: Int): File = File(folder(context.filesDir, PET_FOLDER), "$petId.jpg")

    /** The pet's image as a stored file, else its address on the server ("" without an image). */
    fun getPetImagePath(pet: PetProfilesItem): String =
        petImageFile(pet.petId).takeIf { it.exists() }?.absolutePath ?: pet.image

    /** Downloads the pet's image into the app's storage. */
    fun savePetImage(pet: PetProfilesItem, userId: String?): Boolean = try {
        URL(pet.image).openStream().use { input -> petImageFile(pet.petId).outputStream().use { input.copyTo(it) } }
        true
    } catch (e: Exception) {
        Logger.error("FileManager savePetImage() pet ${pet.petId} of $userId failed: $e")
        petImageFile(pet.petId).delete()
        false
    }

    fun deletePetImage(petId: Int, userId: String?) {
        Logger.info("FileManager deletePetImage() pet $petId of $userId")
        petImageFile(petId).delete()
    }

    // -- Files picked by the user

    /** The display name and size of a picked document, or null when they can't be read. */
    fun getFileInfo(uri: Uri): Pair<String, Long>? =
        context.contentResolver.query(uri, arrayOf(OpenableColumns.DISPLAY_NAME, OpenableColumns.SIZE), null, null, null)?.use { cursor ->
            if (!cursor.moveToFirst()) return@use null
            val name = cursor.getString(cursor.getColumnIndexOrThrow(OpenableColumns.DISPLAY_NAME)) ?: return@use null
            name to cursor.getLong(cursor.getColumnIndexOrThrow(OpenableColumns.SIZE))
        }

    /** A copy of the content in the cache folder, for an upload. */
    fun copyUriToTempFile(uri: Uri?): File? {
        if (uri == null) return null
        return try {
            val file = File.createTempFile("upload_", null, folder(context.cacheDir, UPLOAD_FOLDER))
            val input = context.contentResolver.openInputStream(uri) ?: return null
            input.use { source -> file.outputStream().use { source.copyTo(it) } }
            file
        } catch (e: IOException) {
            Logger.error("FileManager copyUriToTempFile() $uri failed: $e")
            null
        }
    }

    // -- Logs

    private val logFolder: File get() = File(context.filesDir, LOG_FOLDER)

    /** The log files zipped for an upload; null when zipping fails. */
    fun getUploadPath(): String? = try {
        val zip = File(folder(context.cacheDir, LOG_UPLOAD_FOLDER), "log_${System.currentTimeMillis()}.zip")
        ZipOutputStream(zip.outputStream()).use { output ->
            logFolder.listFiles()?.filter { it.isFile }?.forEach { file ->
                output.putNextEntry(ZipEntry(file.name))
                file.inputStream().use { it.copyTo(output) }
                output.closeEntry()
            }
        }
        zip.absolutePath
    } catch (e: IOException) {
        Logger.error("FileManager getUploadPath() failed: $e")
        null
    }

    /** Removes the zipped logs of earlier uploads. */
    fun clearLogDirectory() {
        File(context.cacheDir, LOG_UPLOAD_FOLDER).deleteRecursively()
    }

    fun deleteLogFiles() {
        logFolder.listFiles()?.forEach { it.delete() }
    }

    companion object {
        const val DEFAULT_GALLERY_FOLDER = "Elvoro"
        private const val VIDEO_FOLDER = "video"
        private const val VIDEO_PART_FOLDER = "video_part"
        private const val FAKE_FOLDER = "fake_cloud_record"
        private const val DIARY_FOLDER = "diary"
        private const val SNAPSHOT_FOLDER = "snapshot"
        private const val PET_FOLDER = "pet"
        private const val UPLOAD_FOLDER = "upload"
        private const val LOG_FOLDER = "log"
        private const val LOG_UPLOAD_FOLDER = "log_upload"
        private const val VIDEO_MIME_TYPE = "video/mp4"
        private const val IMAGE_QUALITY = 90
        private const val MERGE_BUFFER_SIZE = 2 * 1024 * 1024
        private const val SAMPLE_GAP_US = 33_000L
    }
}
