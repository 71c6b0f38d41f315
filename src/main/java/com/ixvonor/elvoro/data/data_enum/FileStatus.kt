package com.ixvonor.elvoro.data.data_enum

// 檔案狀態
enum class FileStatus { NOT_DOWNLOAD, DOWNLOAD_ING, DOWNLOAD_ED }
