/*
 * Small file helpers: timestamped save paths, extension lookup, the app's version code and a
 * file's MD5 hex digest.
 */
package com.belvitix.qsy.tools

import android.content.Context
import java.io.File
import java.io.FileInputStream
import java.math.BigInteger
import java.security.MessageDigest
import java.text.SimpleDateFormat
import java.util.Date

object FileManger {


    /**
     * Joins path, a month.day_hour.minute.second stamp, fileName and fileType with no separators
     * after the slash. For example, "/a", "clip" and ".mp4" at 14:07:09 on 5 March give
     * "/a/03.05_14.07.09clip.mp4". fileType must carry its own dot, and a null argument appears as
     * the text null.
     */
    fun getSavePath(fileType:String?,fileName:String?,path:String?):String{
        val date = Date(System.currentTimeMillis())
        //format的格式可以修改
        val timeStamp = SimpleDateFormat("MM.dd_HH.mm.ss").format(date)
        return "$path/${timeStamp}$fileName$fileType"

    }

    //获取文件格式 如 xx.mp4 则返回 mp4
    fun getFormatName(fileName: String): String {
        // Trims characters up to space; "a.b.mp4" splits into three parts and returns "mp4", while
        // a name with no dot returns an empty string.
        val name = fileName.trim { it <= ' ' }//去空格

        val parts = name.split("\\.".toRegex())
        return if (parts.size >= 2) parts[parts.size - 1] else ""
    }


    /**
     * Locks on the FileManger object; any lookup failure returns 0.
     */
    @Synchronized
    fun getVersionCode(context: Context): Int {
        try {
            val packageInfo = context.packageManager.getPackageInfo(context.packageName, 0)
            return packageInfo.versionCode
        } catch (e: Exception) {
            e.printStackTrace()
        }

        return 0
    }

    /**
     * 取得文件md5值
     */
    fun getFileMD5(file: File): String? {
        // Returns null for a missing path or a directory, and also for any error while hashing.
        if (!file.isFile) {
            return null
        }
        var digest: MessageDigest? = null
        var `in`: FileInputStream? = null
        val buffer = ByteArray(1024)
        var len: Int
        try {
            digest = MessageDigest.getInstance("MD5")
            `in` = FileInputStream(file)
            while (true) {
                // Reads up to 1024 bytes at a time; -1 marks the end of the file.
                len = `in`.read(buffer, 0, 1024)
                if (len == -1)
                    break
                digest!!.update(buffer, 0, len)
            }
            `in`.close()
        } catch (e: Exception) {
            e.printStackTrace()
            return null
        }

        // BigInteger with sign 1 keeps the hash positive; padding to 32 digits keeps its leading zeros.
        val bigInt = BigInteger(1, digest!!.digest())
        return bigInt.toString(16).padStart(32, '0')
    }

}
