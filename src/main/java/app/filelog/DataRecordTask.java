/*
 * Appends data to a per-serial firmware log file as chunkCount lines of 16 characters each,
 * through FileExporter.appendToFile under the FirmwareLog/ directory.
 */
package app.filelog;

import app.text.TextUtil;

/**
 * 数据记录任务类，将数据按16个字符分块追加写入固件日志文件
 */
public final class DataRecordTask implements Runnable {
    public final String serial;
    public final String name;
    public final int chunkCount;
    public final String data;

    /**
     * 构造函数
     * @param index 分块数量
     * @param data1 序列号
     * @param identifier 文件名标识
     * @param data2 要写入的数据
     */
    public DataRecordTask(int index,String data1, String identifier, String data2) {
        this.serial = data1;
        this.name = identifier;
        chunkCount =index;
        data=data2;
    }

    @Override public final void run() {
        String fileName = TextUtil.appendAll(new StringBuilder("sn").append(serial).append("_"), name, ".txt");
        for(int i = 0; i < chunkCount; i++) {
            // Chunk i covers characters 16i to 16i+16, so data needs at least 16*chunkCount
            // characters; with chunkCount 2 and 40 characters, the last 8 are never written.
            FileExporter.appendToFile(data.substring(i * 16, (i + 1) * 16), fileName, "FirmwareLog/");
        }
    }
}
