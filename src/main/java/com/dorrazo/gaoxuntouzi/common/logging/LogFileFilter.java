/*
 * Accepts only names whose first dot-separated part parses as an integer exactly eight characters
 * long and whose second part is "log", so LogManager lists and trims just its daily yyyyMMdd.log
 * files.
 */
package com.dorrazo.gaoxuntouzi.common.logging;

import java.io.File;
import java.io.FilenameFilter;

/** 
 * 用于读取log文件的过滤器,只接受格式为 yyyyMMdd 类型的文件名
 */
final class LogFileFilter implements FilenameFilter {

    @Override
    public final boolean accept(File dir, String name) {
        boolean retVal = false;
        try {
            // 判断文件名种类尾缀是否为.log
            String[] simpleName = name.split("\\.");
            if (simpleName.length < 2)
                return false;
            else
                name = simpleName[0];
            if (!simpleName[1].equals(".log".split("\\.")[1]))
                return false;
            try {
                Integer.parseInt(name);
                retVal = true;
            } catch (Exception e) {
            }
            // For example "12345678.log" passes, "1234567.log" fails the length check and
            // "abcdefgh.log" fails parsing.
            return retVal && name.length() == 8; // 格式应该为8位数

        } catch (Exception e) {
            return false;
        }
    }
}
