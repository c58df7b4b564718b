package telsazo;

import static org.junit.Assert.*;

import java.io.File;

import org.junit.Test;

public class StartTest extends TelsaZoTestSupport
{
	@Test
	public void startOpensTheMainWindowAndCreatesTheData() throws Exception
	{
		film("A.avi");
		start();
		onEdt(() -> controller.telsaZoView.setVisible(true));
		assertEquals(VersionManager.DisplayedName, controller.telsaZoView.getTitle());
		assertEquals(5, controller.telsaZoView.menu.getMenuCount());
		assertTrue(new File("TelsaZoData/config.properties").isFile());
		assertTrue(new File("TelsaZoData/telsaZo.db").isFile());
	}
}
