/*
 * Uploads one local file to an FTP server as a Runnable, using passive mode and binary transfer
 * after a password login. run walks the directories in cFtpPath, creating each one and changing
 * into it by absolute path, then stores the file under the path's last segment. bUpdaLoad becomes
 * true only when the put completes, and quit runs in finally.
 */
package com.pelrinor.util;

import com.enterprisedt.net.ftp.FTPClient;
import com.enterprisedt.net.ftp.FTPConnectMode;
import com.enterprisedt.net.ftp.FTPTransferType;

import org.apache.log4j.Logger;

/**
 *
 * <p>Title: 专门用来处理文件上FTP服务器的线程</p>
 * <p>Description:开启该线程之前设置好上传的属性，运行结束后的属性bUpdaLoad</p>
 * <p>Description:为true 则表示文件上传成功 否则失败</p>
 */
public class UploadPicWinThread implements Runnable {
    private static final Logger logger = Logger.getLogger(UploadPicWinThread.class);

    String cFtpPath;
    String cLocalFile;
    String host;
    int port;
    String UserName;
    String Password;
    public boolean bUpdaLoad;

    private UploadPicWinThread() {
    }

    public UploadPicWinThread(String cFtpPath, String cLocalFile, String host, int port, String UserName, String Password) {
        this.cFtpPath = cFtpPath;
        this.cLocalFile = cLocalFile;
        this.host = host;
        this.port = port;
        this.UserName = UserName;
        this.Password = Password;
        this.bUpdaLoad = false;
    }

    public void run() {
          FTPClient ftp = new FTPClient();
	      try {
	    	logger.info("开始上传文件导服务器:"+host);
		    ftp.setRemoteHost(host);
		    ftp.setRemotePort(port);
		    ftp.connect();
		    ftp.login(UserName, Password);
		    ftp.setConnectMode(FTPConnectMode.PASV);

		    int i = cFtpPath.lastIndexOf("/");
		    String cPath = cFtpPath.substring(0, i);
		    String cFileName = cFtpPath.substring(i + 1);

			String dirName = "/";

			// Errors in this block are only logged, so the put still runs in whichever directory
			// was last reached. For "/c.jpg", cPath is empty, substring(1) throws, and the file
			// goes to the login directory.
			try{
				// 去掉路径开头的"/"，逐级创建并进入目录
				cPath=cPath.substring(1);
				String[] dirs=cPath.split("\\/");
				for(int k=0;k<dirs.length;k++){
					try{
					// dirName builds an absolute path, "/a/" then "/a/b/" for "/a/b/c.jpg", while
					// mkdir takes the bare name relative to the current directory.
					dirName+=dirs[k]+"/";
					ftp.mkdir(dirs[k]);
					}catch(Exception ex){
					}
					ftp.chdir(dirName);
				}
				ftp.mkdir(cPath);

			}catch(Exception ex){
				logger.error(ex.getMessage());
			}
			ftp.setType(FTPTransferType.BINARY);
		    ftp.put(cLocalFile, cFileName);
		    bUpdaLoad = true;
		    logger.info("上传文件:"+cLocalFile+"成功");

	    } catch (Exception ex) {
	    	logger.info("上传文件:"+cFtpPath+"发生错误:"+ex.getMessage());
	    	bUpdaLoad = false;
	    } finally {
	    	try {
	    		ftp.quit();
	    	} catch (Exception ex) {
	    	}
	    }
    }

}
