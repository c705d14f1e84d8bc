package com.pelrinor.util;

import java.io.IOException;
import java.io.InputStream;
import java.util.Properties;

import org.apache.log4j.Logger;

/**
 * 读取classpath根目录下的db.properties（只读取一次），供DBPool、DBPoolOracle获取数据库连接设置。
 * An application puts its own db.properties in front of the library's on the classpath.
 */
public class PropertiesUtil {
	private static final Logger logger = Logger.getLogger(PropertiesUtil.class);
	private static final Properties properties = new Properties();

	static {
		try (InputStream in = PropertiesUtil.class.getResourceAsStream("/db.properties")) {
			if (in != null) {
				properties.load(in);
			} else {
				logger.error("找不到配置文件db.properties");
			}
		} catch (IOException e) {
			logger.error("读取配置文件db.properties发生错误：" + e.getMessage(), e);
		}
	}

	/**
	 * @param key String 参数名称
	 * @return String 参数值，不存在时为null
	 */
	public static String getProperties(String key) {
		return properties.getProperty(key);
	}
}
