/*
 * Turns an audio file into a fixed number of peak levels for drawing. generateWaveform picks a
 * reader from the file header, and that reader pushes every sample into one Peaks. flush keeps the
 * last partial block, and spread fits the block peaks to the requested count. All of this runs on
 * the calling thread.
 */
package com.example.audiowaveform

import android.media.MediaCodec
import android.media.MediaExtractor
import android.media.MediaFormat
import org.json.JSONArray
import org.json.JSONObject
import java.io.DataInputStream
import java.io.EOFException
import java.io.File
import java.io.FileInputStream
import java.nio.ByteOrder
import kotlin.math.abs

/**
 * Waveform of an audio file: its samples in blocks, each block's peak level (0..1), then `samples` values, each the
 * loudest block of its stretch. A PCM WAV is read directly; other formats go through the platform decoder. The
 * answer is JSON: {"error": "" or the reason, "waveformData": [levels]}.
 */
class WaveformPlugin {

    /**
     * Any exception from reading or decoding becomes the error text with an empty list; the
     * callback is called after the try either way.
     */
    fun generateWaveform(path: String, samples: Int, callback: (String?) -> Unit) {
        val result = JSONObject()
        try {
            val peaks = Peaks()
            if (isWav(path)) readWav(path, peaks) else decode(path, peaks)
            peaks.flush()
            val data = JSONArray()
            // Levels are rounded to three decimals, so 0.12345 becomes 0.123.
            spread(peaks.levels, samples).forEach { data.put(Math.round(it * 1000) / 1000.0) }
            result.put("error", "").put("waveformData", data)
        } catch (e: Exception) {
            result.put("error", e.message ?: e.toString()).put("waveformData", JSONArray())
        }
        callback(result.toString())
    }

    /**
     * Cuts the sample stream into blocks of 512 and keeps each block's largest absolute value,
     * capped at 1; an empty block adds nothing.
     */
    private class Peaks {
        val levels = ArrayList<Float>()
        private var max = 0f
        private var count = 0

        fun add(level: Float) {
            max = maxOf(max, abs(level))
            if (++count == 512) flush()
        }

        fun flush() {
            if (count > 0) levels.add(minOf(max, 1f))
            max = 0f
            count = 0
        }
    }

    /**
     * Output i is the max of levels from i*n/samples up to (i+1)*n/samples, at least one level
     * wide. For 1000 levels to 100 samples, i = 3 covers 30..39. With fewer levels than samples,
     * levels repeat: 3 levels to 5 gives indexes 0, 0, 1, 1, 2.
     */
    private fun spread(levels: List<Float>, samples: Int): List<Float> {
        if (levels.isEmpty() || samples <= 0) return emptyList()
        return (0 until samples).map { i ->
            val from = (i.toLong() * levels.size / samples).toInt()
            val to = maxOf(from + 1, ((i + 1).toLong() * levels.size / samples).toInt())
            levels.subList(from, minOf(to, levels.size)).max()
        }
    }

    private fun isWav(path: String): Boolean = FileInputStream(path).use { input ->
        val head = ByteArray(12)
        // Needs a RIFF header with the WAVE form type; a file shorter than 12 bytes goes to the
        // decoder.
        input.read(head) == 12 && String(head, 0, 4) == "RIFF" && String(head, 8, 4) == "WAVE"
    }

    private fun readWav(path: String, peaks: Peaks) {
        DataInputStream(FileInputStream(path).buffered()).use { input ->
            input.skipBytes(12)
            var bits = 0
            // Walks the chunks after the 12-byte header. Sizes are little-endian, so the
            // big-endian readInt is byte-swapped. Running out of file before a data chunk raises
            // an EOFException, which is reported as the error.
            while (true) {
                val id = ByteArray(4).also { input.readFully(it) }.let { String(it) }
                val size = Integer.reverseBytes(input.readInt())
                if (id == "fmt ") {
                    val format = java.lang.Short.reverseBytes(input.readShort()).toInt()
                    // Skips channels, sample rate, byte rate and block align to reach bits per
                    // sample.
                    input.skipBytes(12)
                    bits = java.lang.Short.reverseBytes(input.readShort()).toInt()
                    input.skipBytes(size - 16)
                    if (format != 1 || (bits != 8 && bits != 16)) throw IllegalArgumentException("unsupported wav encoding")
                } else if (id == "data") {
                    if (bits == 0) throw IllegalArgumentException("wav without format")
                    try {
                        // Channels are not told apart: interleaved samples of every channel feed
                        // the same blocks. 16-bit samples are signed; 8-bit ones are unsigned
                        // around 128.
                        for (n in 0 until size / (bits / 8)) {
                            peaks.add(if (bits == 16) java.lang.Short.reverseBytes(input.readShort()) / 32768f
                            else (input.readUnsignedByte() - 128) / 128f)
                        }
                    } catch (e: EOFException) {
                        // a file cut short: its samples so far
                    }
                    return
                } else {
                    // Odd-sized chunks carry a pad byte.
                    input.skipBytes(size + (size and 1))
                }
            }
        }
    }

    private fun decode(path: String, peaks: Peaks) {
        val extractor = MediaExtractor()
        extractor.setDataSource(path)
        val track = (0 until extractor.trackCount).firstOrNull {
            extractor.getTrackFormat(it).getString(MediaFormat.KEY_MIME)?.startsWith("audio/") == true
        } ?: throw IllegalArgumentException("no audio track")
        extractor.selectTrack(track)
        val format = extractor.getTrackFormat(track)
        val codec = MediaCodec.createDecoderByType(format.getString(MediaFormat.KEY_MIME)!!)
        codec.configure(format, null, null, 0)
        codec.start()
        val info = MediaCodec.BufferInfo()
        var inputDone = false
        try {
            while (true) {
                if (!inputDone) {
                    // Waits up to 10 ms (the timeout is in microseconds) for an input buffer. Once
                    // the extractor runs dry, an empty buffer flagged end of stream is queued.
                    val index = codec.dequeueInputBuffer(10000)
                    if (index >= 0) {
                        val size = extractor.readSampleData(codec.getInputBuffer(index)!!, 0)
                        inputDone = size < 0
                        codec.queueInputBuffer(index, 0, maxOf(size, 0), extractor.sampleTime,
                            if (inputDone) MediaCodec.BUFFER_FLAG_END_OF_STREAM else 0)
                        extractor.advance()
                    }
                }
                val index = codec.dequeueOutputBuffer(info, 10000)
                if (index >= 0) {
                    // Decoder output is read as 16-bit little-endian PCM.
                    val pcm = codec.getOutputBuffer(index)!!.order(ByteOrder.LITTLE_ENDIAN).asShortBuffer()
                    while (pcm.hasRemaining()) peaks.add(pcm.get() / 32768f)
                    codec.releaseOutputBuffer(index, false)
                    if (info.flags and MediaCodec.BUFFER_FLAG_END_OF_STREAM != 0) return
                }
            }
        } finally {
            codec.stop()
            codec.release()
            extractor.release()
        }
    }
}
