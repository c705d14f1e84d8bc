/*
 * Tests TextFile's reads, writes and copies in a temporary folder, along with what its main method
 * prints. The reads and writes check line endings and the chosen charset. A missing source is
 * skipped quietly, while a failed write or copy throws to the caller.
 */
package com.pelrinor.util;

import static org.junit.Assert.*;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.PrintStream;
import java.nio.file.Files;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class TextFileTest {
	@Rule
	public TemporaryFolder tmp = new TemporaryFolder();

	private String path(String name) {
		return new File(tmp.getRoot(), name).getPath();
	}

	@Test
	public void writesReadsAndCopies() throws Exception {
		TextFile.WriteFile(path("a.txt"), "one\r\ntwo\n");
		// The file is read back as lines joined by "\n" with no trailing break, so "one\r\ntwo\n"
		// comes back as "one\ntwo".
		assertEquals("one\ntwo", TextFile.ReadFile(path("a.txt")));
		TextFile.writeFile(path("gbk.txt"), "连续剧", "GBK");
		assertArrayEquals("连续剧".getBytes("GBK"), Files.readAllBytes(new File(path("gbk.txt")).toPath()));
		// A missing file reads as null rather than throwing.
		assertNull(TextFile.ReadFile(path("missing.txt")));

		TextFile.copyFile(path("gbk.txt"), path("b.txt"));
		TextFile.copyFile(new File(path("a.txt")), new File(path("c.txt")));
		assertArrayEquals("连续剧".getBytes("GBK"), Files.readAllBytes(new File(path("b.txt")).toPath()));
		assertEquals("one\ntwo", TextFile.ReadFile(path("c.txt")));
		TextFile.copyFile(path("missing.txt"), path("d.txt"));
		TextFile.copyFile(new File(path("missing.txt")), new File(path("d.txt")));
		// Copying a missing source, by path or by File, throws nothing and creates no target.
		assertFalse(new File(path("d.txt")).exists());
	}

	@Test
	public void failedWritesAndCopiesReachTheCaller() throws Exception {
		TextFile.WriteFile(path("a.txt"), "one");
		// The parent folder "no" doesn't exist, so the write fails with FileNotFoundException.
		assertThrows(FileNotFoundException.class, () -> TextFile.WriteFile(path("no/a.txt"), "one"));
		assertThrows(IOException.class, () -> TextFile.copyFile(path("a.txt"), path("no/a.txt")));
	}

	@Test
	public void mainPrintsTheGbkUrlEncoding() throws Exception {
		PrintStream out = System.out;
		ByteArrayOutputStream printed = new ByteArrayOutputStream();
		System.setOut(new PrintStream(printed, true));
		try {
			TextFile.main(new String[0]);
		} finally {
			System.setOut(out);
		}
		assertEquals("%C1%AC%D0%F8%BE%E7", printed.toString().trim());
	}
}
