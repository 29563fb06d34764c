package app.device

import android.os.Build

/**
 * 设备兼容性配置
 */
object DeviceVersion {
    
    private var jobId = 30005
    
    fun getJobId() = jobId
    
    /**
     * 检查是否为 Android O 或更高版本
     */
    fun isOreoOrLater(): Boolean {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.O
    }
}
