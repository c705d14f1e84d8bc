/*
 * Provides static helpers that write a string to a file, read a text file back as one string, and
 * copy a file byte for byte. Each call opens and closes its own streams, so the methods share no
 * state and need no call order. Depending on the method, a failure is either printed to standard
 * output and swallowed or thrown to the caller.
 */
package com.pelrinor.util;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.FileReader;
import java.io.IOException;
import java.io.PrintWriter;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

/**
 * <p>Title: 文本文件读写，拷贝等操作类</p>
 */

public class TextFile {
    /**
     * 文件的写入
     * @param filePath String 文件路径
     * @param cContent String 内容
     * @throws FileNotFoundException
     */
    public static void WriteFile(String filePath ,String cContent) throws FileNotFoundException {
        PrintWriter pw;
        try {
            // FileOutputStream creates the file or truncates an existing one, and text is written
            // in the platform default charset. Only this constructor can throw here, and it throws
            // FileNotFoundException, so rethrowing e fits the declared throws clause.
            pw = new PrintWriter(new FileOutputStream(filePath));
            pw.print(cContent);
            pw.close();
        }
        catch (java.io.IOException e) {
            System.out.println("写入文件错误" + e.getMessage());
            throw e;
        }

    }
    /**
     * 文件的写入
     * @param filePath String 文件路径
     * @param cContent String 内容
     * @param ecode String 编码方式
     * @throws FileNotFoundException
     */
    public static void writeFile(String filePath ,String cContent,String ecode) throws FileNotFoundException {
         PrintWriter pw;
         try {
             // An unknown charset name raises UnsupportedEncodingException, which is logged and
             // swallowed below, so the content is not written; FileNotFoundException still reaches
             // the caller.
             pw = new PrintWriter(new File(filePath),ecode);
             pw.print(cContent);
             pw.close();
         }
         catch (UnsupportedEncodingException ex) {
             System.out.println("写入文件错误" + ex.getMessage());
        }
    }
    /**
     *  文件的读取
     * @param filePath String 文件路径
     * @return String 文件内容
     * @throws FileNotFoundException
     */
    public static String ReadFile(String filePath) throws FileNotFoundException {
        String cContent=null;
        // A missing file raises FileNotFoundException inside this try, so it lands in the
        // IOException catch and the method returns null instead of throwing.
        try (FileReader fr = new FileReader(filePath)) {
            BufferedReader br = new BufferedReader(fr);
            String tempStr = null;
            // readLine strips each line ending and lines are joined with "\n" with none after the
            // last, so lines a and b give "a\nb". An empty file leaves cContent null.
            while ( (tempStr = br.readLine()) != null) {
                if (cContent != null) {
                    cContent += "\n" + tempStr;
                }
                else {
                    cContent = tempStr;
                }
            }
        }
        catch (java.io.IOException e) {
            System.out.println("读取文件错误" + e.getMessage());
        }
        return cContent;
    }
    /**
     * 文件的拷贝
     * @param sIn String 原文件
     * @param sOut String 目标文件
     * @throws IOException
     */
    public static void copyFile(String sIn,String sOut) throws IOException{
        File inFile = new File(sIn);
        // When the source does not exist nothing is copied and no exception is raised.
        if (inFile.exists()) {  //原文件存在
            File outFile = new File(sOut);
            try {
                copyFile(inFile, outFile);
            } catch (Exception ex) {
                    // The File overload declares Exception; this passes IOExceptions through and
                    // wraps anything else, narrowing it to IOException.
                    throw ex instanceof IOException ? (IOException) ex : new IOException(ex);
            }
        }
    }
    /**
     * 文件的拷贝
     * @param in File 原文件
     * @param out File 目标文件
     * @throws Exception
     */
    public static void copyFile(File in, File out) throws Exception {
        if (!in.exists()){
            System.out.println("找不到源文件");
            return;
        }
        // The target is created or truncated before copying starts, and try-with-resources closes
        // both streams even when a read or write fails.
        try (FileInputStream fis  = new FileInputStream(in);
             FileOutputStream fos = new FileOutputStream(out)) {
            byte[] buf = new byte[1024];
            int i = 0;
            // read returns how many bytes it filled (at most 1024) or -1 at end of file; writing
            // only i bytes keeps a short last block from copying stale buffer contents.
            while ( (i = fis.read(buf)) != -1) {
                fos.write(buf, 0, i);
            }
        }
    }
	/**
	 * Prints the GBK URL encoding of a fixed string and does not use the file helpers.
	 */
	public static void main(String[] args)throws Exception {
		String encode=URLEncoder.encode("连续剧","gbk");
		System.out.println(encode);
	}
}
