/*
 * Stateless bean that acts on disk alone, keeping no fields and writing no database rows; an I/O
 * failure surfaces as UncheckedIOException.
 */
package com.mellerix.fc.facade.content;

import com.mellerix.fc.entity.content.TcApplicationdata;
import com.mellerix.fc.entity.content.TcFvvault;

import java.io.IOException;
import java.io.UncheckedIOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.nio.file.StandardCopyOption;
import java.util.List;

import javax.ejb.Stateless;

@Stateless
public class ContentFacade {

    // Deletes the file from each vault that holds it, or moves it into the vault's backup folder.
    public void destroyFvitems(TcApplicationdata applicationdata, List<TcFvvault> fvvaultList, boolean backupFileFlag) {
        for (TcFvvault fvvault : fvvaultList) {
            // For example, vault path /v and file a.txt give /v/a.txt.
            Path file = Paths.get(fvvault.getPath(), applicationdata.getFileName());
            try {
                // Without backup, or when the file is absent, deleteIfExists runs, and it does
                // nothing for a missing file, so vaults that lack the file pass quietly.
                if (backupFileFlag && Files.exists(file)) {
                    // The backup folder sits inside the vault, giving /v/backup/a.txt; an existing
                    // folder is reused, and an older backup of that name is overwritten.
                    Path backup = Files.createDirectories(file.resolveSibling("backup"));
                    Files.move(file, backup.resolve(file.getFileName()), StandardCopyOption.REPLACE_EXISTING);
                } else {
                    Files.deleteIfExists(file);
                }
            } catch (IOException e) {
                // The loop stops at the first failure, and vaults earlier in the list stay
                // changed.
                throw new UncheckedIOException(e);
            }
        }
    }
}
