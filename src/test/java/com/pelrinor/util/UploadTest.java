package com.pelrinor.util;

import static org.junit.Assert.*;

import java.io.File;
import java.nio.file.Files;
import java.util.Collections;

import org.apache.ftpserver.FtpServer;
import org.apache.ftpserver.FtpServerFactory;
import org.apache.ftpserver.ftplet.FtpStatistics;
import org.apache.ftpserver.impl.DefaultFtpServer;
import org.apache.ftpserver.ftplet.UserManager;
import org.apache.ftpserver.listener.Listener;
import org.apache.ftpserver.listener.ListenerFactory;
import org.apache.ftpserver.usermanager.PropertiesUserManagerFactory;
import org.apache.ftpserver.usermanager.impl.BaseUser;
import org.apache.ftpserver.usermanager.impl.WritePermission;
import org.apache.sshd.common.file.virtualfs.VirtualFileSystemFactory;
import org.apache.sshd.server.SshServer;
import org.apache.sshd.server.keyprovider.SimpleGeneratorHostKeyProvider;
import org.apache.sshd.sftp.server.SftpSubsystemFactory;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/** Each upload thread against a real server on 127.0.0.1 whose user "user" has the home folder home. */
public class UploadTest {
	@Rule
	public TemporaryFolder tmp = new TemporaryFolder();
	private File home;
	private String pic;
	/**
	 * These bytes (0xff, CR, LF, NUL) could be altered by a text-mode transfer or a charset
	 * conversion, so a byte-for-byte match shows the file went over unchanged.
	 */
	private final byte[] bytes = { 1, 2, 3, (byte) 0xff, '\r', '\n', 0 };

	@Before
	public void files() throws Exception {
		home = tmp.newFolder("home");
		pic = tmp.newFile("pic.jpg").getPath();
		Files.write(new File(pic).toPath(), bytes);
	}

	/**
	 * Runs the job on its own thread and joins it, so bUpdaLoad is read only after the job has
	 * finished.
	 */
	private static void run(Runnable job) throws InterruptedException {
		Thread thread = new Thread(job);
		thread.start();
		thread.join();
	}

	@Test
	public void ftpUpload() throws Exception {
		FtpServerFactory factory = new FtpServerFactory();
		ListenerFactory listenerFactory = new ListenerFactory();
		listenerFactory.setServerAddress("127.0.0.1");
		// Port 0 lets the system pick a free port; listener.getPort() gives the real port once the
		// server has started.
		listenerFactory.setPort(0);
		Listener listener = listenerFactory.createListener();
		factory.addListener("default", listener);
		UserManager users = new PropertiesUserManagerFactory().createUserManager();
		BaseUser user = new BaseUser();
		user.setName("user");
		user.setPassword("pw");
		user.setHomeDirectory(home.getPath());
		// WritePermission lets the user create the folders a and b and store the file.
		user.setAuthorities(Collections.singletonList(new WritePermission()));
		users.save(user);
		factory.setUserManager(users);
		FtpServer server = factory.createServer();
		server.start();
		try {
			// The remote folders a and b don't exist yet, so the upload has to create them under
			// home.
			UploadPicWinThread job = new UploadPicWinThread("/a/b/pic.jpg", pic, "127.0.0.1", listener.getPort(), "user", "pw");
			run(job);
			assertTrue(job.bUpdaLoad);
			assertArrayEquals(bytes, Files.readAllBytes(new File(home, "a/b/pic.jpg").toPath()));

			job = new UploadPicWinThread("/c/pic.jpg", pic, "127.0.0.1", listener.getPort(), "user", "wrong");
			run(job);
			assertFalse(job.bUpdaLoad);
			assertFalse(new File(home, "c").exists());

			// Both runs quit their connections.
			FtpStatistics stats = ((DefaultFtpServer) server).getServerContext().getFtpStatistics();
			// The connection count can lag behind the client closing its connection, so this polls
			// up to 50 times, 100 ms apart (about 5 seconds), before the final check.
			for (int wait = 0; wait < 50 && stats.getCurrentConnectionNumber() > 0; wait++) {
				Thread.sleep(100);
			}
			assertEquals(0, stats.getCurrentConnectionNumber());
		} finally {
			server.stop();
		}
	}

	@Test
	public void sftpUpload() throws Exception {
		SshServer server = SshServer.setUpDefaultServer();
		server.setHost("127.0.0.1");
		server.setPort(0);
		server.setKeyPairProvider(new SimpleGeneratorHostKeyProvider());
		server.setPasswordAuthenticator((name, password, session) -> "user".equals(name) && "pw".equals(password));
		server.setSubsystemFactories(Collections.singletonList(new SftpSubsystemFactory()));
		// The SFTP root "/" maps to home, so "/a/b/pic.jpg" lands in home/a/b.
		server.setFileSystemFactory(new VirtualFileSystemFactory(home.toPath()));
		server.start();
		try {
			UploadPicLinuxThread job = new UploadPicLinuxThread("/a/b/pic.jpg", pic, "127.0.0.1", server.getPort(), "user", "pw");
			run(job);
			assertTrue(job.bUpdaLoad);
			assertArrayEquals(bytes, Files.readAllBytes(new File(home, "a/b/pic.jpg").toPath()));

			job = new UploadPicLinuxThread("/c/pic.jpg", pic, "127.0.0.1", server.getPort(), "user", "wrong");
			run(job);
			assertFalse(job.bUpdaLoad);
			assertFalse(new File(home, "c").exists());
		} finally {
			server.stop();
		}
	}
}
