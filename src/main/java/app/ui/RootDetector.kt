package app.ui

import android.content.Context
import android.content.pm.PackageManager
import android.os.Build
import java.io.BufferedReader
import java.io.File
import java.io.IOException
import java.io.InputStreamReader
import java.util.concurrent.Callable
import java.util.concurrent.ExecutionException
import java.util.concurrent.Executors
import java.util.concurrent.TimeUnit
import java.util.concurrent.TimeoutException

// Класс Проверка наличия root-доступа и аномалий системы/сборки
open class RootDetector {

    // Основной запуск всех проверок root-артефактов
    open fun runChecks(): CustomDataHolder {
        // Every check only sets flags to true and adds entries under its own key, so the checks
        // can run in any order without undoing one another.
        val result = CustomDataHolder()
        checkRootArtifacts(result)      // проверяет su-бинарники, root-пакеты, writable + readable пути
        checkBuildProps(result)         // проверяет аномалии сборки (например, Chromium)
        addDefaults(result)             // заглушка для доп. действий
        return result
    }

    /** Выявляем "нестандартные" сборки по `Build`. */
    // Проверка system.build свойств на нестандартные/подозрительные значения
    open fun checkBuildProps(result: CustomDataHolder): CustomDataHolder = result.apply {
        // Counts as a match only when both BRAND and MANUFACTURER contain "chromium". The match is
        // case-sensitive. A match sets only flagTertiary and never the root flags.
        if (ChromiumCheck.isChromiumBuild()) {
            flagTertiary = true
            tags["DeviceCapacities"] = "DeviceCapacities -> isArcWelder"
        }
    }


    // Проверка на root: su-бинарники, RootTools, root-пакеты, busybox, доступные системные пути
    open fun checkRootArtifacts(result: CustomDataHolder): CustomDataHolder = result.apply {
        // The builder stays null until the first hit, which tells the code whether anything was
        // found. Hits are joined with "; ", for example "/system/bin/su; /sbin/su".
        var buf: StringBuilder? = null

        for (p in ROOT_BINARIES) {
            if (File(p).exists()) {
                buf = buf?.append("; $p") ?: StringBuilder(p)
            }
        }

        if (buf != null) {
            // Only su binaries and the RootTools result set flagSecondary. All other root findings
            // set only flagPrimary.
            flagSecondary = true
            flagPrimary = true
            extraData["Su found"] = buf.toString()
        }

        // тяжёлая проверка выполняется в отдельном Callable
        if (isRootAvailableWithTimeout()) {
            flagSecondary = true
            flagPrimary = true
            extraData["RootTools"] = "RootTools -> isRootAvailable"
        }

        // root-пакеты
        var pkgBuf: StringBuilder? = null
        for (pkg in ROOT_PACKAGES) {
            if (isPackageInstalled(AppContext.instance, pkg)) {
                pkgBuf = pkgBuf?.append("; $pkg") ?: StringBuilder(pkg)
            }
        }
        if (pkgBuf != null) {
            flagPrimary = true
            extraData["Paranoia : root packages"] = pkgBuf.toString()
        }

        // busybox
        if (commandSucceeds("busybox")) {
            flagPrimary = true
            extraData["Paranoia : busybox found"] = "Paranoia : busybox found"
        }

        // writable-пути
        var writableBuf: StringBuilder? = null
        for (pathName in WRITABLE_PATHS) {
            val file = File(pathName)
            if (file.exists() && file.canWrite()) {
                writableBuf = writableBuf?.append("; $pathName") ?: StringBuilder(pathName)
            }
        }
        if (writableBuf != null) {
            flagPrimary = true
            extraData["Paranoia : writable folders"] = writableBuf.toString()
        }

        // readable-пути
        var readableBuf: StringBuilder? = null
        for (pathName in READABLE_PATHS) {
            val file = File(pathName)
            // A path counts here if it can be read or written.
            if (file.exists() && (file.canRead() || file.canWrite())) {
                readableBuf = readableBuf?.append("; $pathName") ?: StringBuilder(pathName)
            }
        }
        if (readableBuf != null) {
            flagPrimary = true
            extraData["Paranoia : readable or writable folders"] = readableBuf.toString()
        }

    }

    // Пока ничего не добавляет, возвращает результат без изменений
    open fun addDefaults(result: CustomDataHolder): CustomDataHolder = result

    /** Обёртка для RootTools c таймаутом, чтобы не блокировать UI. */
    private fun isRootAvailableWithTimeout(): Boolean {
        // The check has one second to finish. A timeout, an interrupt or an exception in the task
        // all count as "no root".
        val exec = Executors.newCachedThreadPool()
        val fut  = exec.submit(RootAvailabilityTask)
        return try {
            fut.get(1, TimeUnit.SECONDS) as Boolean
        } catch (e: TimeoutException) {
            false
        } catch (e: InterruptedException) {
            false
        } catch (e: ExecutionException) {
            false
        } finally {
            // Runs on every path, so a task that is still running is interrupted and not left to
            // finish.
            fut.cancel(true)
            exec.shutdownNow()
        }
    }

    private object RootAvailabilityTask : Callable<Any?> {
        override fun call(): Any? { return checkRootAvailable() }

        // проверка доступности RootTools
        fun checkRootAvailable(): Boolean = RootChecker.isRootAvailable()
    }

    /** Быстрый helper для выполнения внешней команды. */
    private fun commandSucceeds(vararg cmd: String): Boolean {
        var proc: Process? = null
        return try {
            // запускается только первый элемент команды
            proc = ProcessBuilder().command(cmd[0]).redirectErrorStream(true).start()
            val reader = BufferedReader(InputStreamReader(proc.inputStream))
            // дочитываем вывод до конца
            while (reader.readLine() != null) {
            }
            // Only exit code 0 counts as success.
            proc.waitFor() == 0
        } catch (e: IOException) {
            false
        } catch (e: InterruptedException) {
            false
        } finally {
            proc?.destroy()
        }
    }

    // Проверка build-признаков Chromium (ARC Welder)
    object ChromiumCheck {
        fun isChromiumBuild(): Boolean = Build.BRAND.contains("chromium") && Build.MANUFACTURER.contains("chromium")
    }


    // Проверяет, установлен ли пакет в системе
    private fun isPackageInstalled(context: Context, packageName: String): Boolean {
        return try {
            // Flags 0 is enough to test for presence. NameNotFoundException means the package is
            // not visible as installed.
            context.packageManager.getApplicationInfo(packageName, 0)
            true
        } catch (e: PackageManager.NameNotFoundException) {
            false
        }
    }

    companion object {
        // Массив пакетов (APK) root-решений для проверки установленности
        // checkRootArtifacts
        private val ROOT_PACKAGES = arrayOf(
            "com.noshufou.android.su",
            "com.thirdparty.superuser",
            "eu.chainfire.supersu",
            "com.koushikdutta.superuser",
            "com.zachspong.temprootremovejb",
            "com.amphoras.hidemyroot"
        )

        // Массив путей к бинарникам root
        // checkRootArtifacts
        private val ROOT_BINARIES = arrayOf(
            "/system/bin/su",
            "/system/xbin/su",
            "/sbin/su",
            "/system/su",
            "/system/bin/.ext/.su",
            "/system/usr/we-need-root/su-backup",
            "/system/xbin/mu"
        )

        // Пути к частям файловой системы, которые проверяются на доступность записи
        private val WRITABLE_PATHS = arrayOf(
            "/", "system", "/system/bin", "/system/sbin",
            "/system/xbin", "/vendor/bin", "/sys",
            "/sbin", "/etc", "/proc", "/dev"
        )

        // Пути для контроля чтения
        private val READABLE_PATHS = arrayOf(
            "/data"
        )
    }
}
