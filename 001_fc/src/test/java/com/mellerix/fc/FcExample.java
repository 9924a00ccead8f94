package com.mellerix.fc;

import com.mellerix.fc.entity.content.TcApplicationdata;
import com.mellerix.fc.entity.content.TcFvvault;
import com.mellerix.fc.entity.org.TcUser;

import java.nio.file.Files;
import java.nio.file.Paths;

/** Fires one TcApplicationdataEvent per argument, its action (e.g. 3 3 2), each in a transaction. */
public class FcExample {

    public static void main(String[] args) throws Exception {
        FcContainerTest.start();
        FcContainerTest fc = new FcContainerTest();
        fc.inject();
        TcUser user = new TcUser();
        user.setLoginAccount(FcContainerTest.CALLER);
        fc.persist(user);
        TcApplicationdata data = fc.persist(FcContainerTest.applicationdata());
        TcFvvault vault = FcContainerTest.vault(true);
        for (String action : args) {
            fc.fire(data, Integer.parseInt(action), false, vault);
            long count = fc.count(FcContainerTest.COUNT, data);
            System.out.println("action " + action + ": download log total count " + (count == 0 ? "none" : count)
                    + ", file in vault " + Files.exists(Paths.get(vault.getPath(), "a.txt")));
        }
        FcContainerTest.stop();
    }
}
