/*
 * Uploads one local file over SFTP as a Runnable. The constructor stores the remote path, server
 * and password login. run connects with JSch, creates and enters each directory of the remote
 * path, then puts the file under the path's last segment. bUpdaLoad starts false and is set true
 * only after the put succeeds, so callers read it after run returns.
 */
package com.pelrinor.util;

import com.jcraft.jsch.Channel;
import com.jcraft.jsch.ChannelSftp;
import com.jcraft.jsch.JSch;
import com.jcraft.jsch.Session;
import com.jcraft.jsch.UserInfo;

import org.apache.log4j.Logger;

/**
 *
 * <p>Title: 专门用来处理文件上服务器的线程</p>
 * <p>Description:开启该线程之前设置好上传的属性，运行结束后的属性bUpdaLoad</p>
 * <p>Description:为true 则表示文件上传成功 否则失败</p>
 */
public class UploadPicLinuxThread implements Runnable {
    private static final Logger logger = Logger.getLogger(UploadPicLinuxThread.class);

    private UploadPicLinuxThread() {
    }

    public UploadPicLinuxThread(String cFtpPath, String cLocalFile, String host, int port, String UserName, String Password) {
        this.cFtpPath = cFtpPath;
        this.cLocalFile = cLocalFile;
        this.host = host;
        this.port = port;
        this.UserName = UserName;
        this.Password = Password;
        this.bUpdaLoad = false;
    }
	 String cFtpPath;
    String cLocalFile;
    String host;
    int port;
    String UserName;
    String Password;
    public boolean bUpdaLoad;


    /**
     * Supplies no password or passphrase and declines those prompts, so login relies on
     * setPassword; every yes/no question JSch asks during connect is answered yes.
     */
    public  static final UserInfo defaultUserInfo = new UserInfo() {
		 public String getPassphrase() {
				return null;
		 }

		 public String getPassword() {
				return null;
		 }

		 public boolean promptPassword(String arg0) {
				return false;
		 }

		 public boolean promptPassphrase(String arg0) {
				return false;
		 }

		 public boolean promptYesNo(String arg0) {
				return true;
		 }

		 public void showMessage(String arg0) {
		 }
    };


    public void run() {
    	JSch jsch = new JSch();
		Session session = null;
		try {
			logger.info("开始上传文件导服务器:"+host);
			session = jsch.getSession(UserName, host, port);
			session.setPassword(Password);
			 session.setUserInfo(defaultUserInfo);
			session.connect();
			Channel channel = session.openChannel("sftp");
			channel.connect();
			ChannelSftp csftp = (ChannelSftp)channel;
			// For "/a/b/c.jpg", i is 4, giving cPath "/a/b" and cFileName "c.jpg". A path with no
			// "/" makes i -1, so substring throws and the outer catch reports a failed upload.
			int i = cFtpPath.lastIndexOf("/");
			String cPath = cFtpPath.substring(0,i);
			String cFileName = cFtpPath.substring(i + 1);
			// 去掉路径开头的"/"，逐级创建并进入目录；文件在根目录时没有目录
			cPath=cPath.length()>0?cPath.substring(1):cPath;
			String dirName="";
			String[] dirs=cPath.length()>0?cPath.split("\\/"):new String[0];
			for(int k=0;k<dirs.length;k++){
				dirName=dirs[k];
				try{
					logger.info("创建目录："+dirName);
					// mkdir failures, such as an existing directory, are ignored; a directory that
					// is really missing makes cd throw and aborts the upload. Each name is
					// relative to the previous one, starting from the session's initial directory.
					csftp.mkdir(dirName);
				}catch(Exception ex){
				}
				csftp.cd(dirName);
			}
		    csftp.put(cLocalFile, cFileName);
		    logger.info("上传文件:"+cLocalFile+"成功");
		    bUpdaLoad = true;
		    session.disconnect();

		} catch (Exception ex) {
			logger.info("上传文件:"+cFtpPath+" 到服务器："+host+"发生错误:"+ex.getMessage(), ex);
			bUpdaLoad = false;
			if (session != null) session.disconnect();
		}
    }

}
