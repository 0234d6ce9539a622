package com.beltara.driver.harness;

import org.junit.Test;
import org.junit.runner.RunWith;

import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.Collections;
import java.util.List;

/**
 * The start command (README): runs the app from its launcher through the real MyApplication against the backend
 * stand-in, printing each screen, then walks the steps of the file given as -Dsteps=FILE, if any.
 */
@RunWith(AppTestRunner.class)
public class StartCommand {
    @Test
    public void start() throws Exception {
        String file = System.getProperty("steps", "");
        List<String> steps = file.isEmpty() ? Collections.<String>emptyList() : Files.readAllLines(Paths.get(file));
        AppDriver driver = new AppDriver(System.out).launch();
        driver.run(steps);
        System.out.println("[end] " + driver.describe());
    }
}
