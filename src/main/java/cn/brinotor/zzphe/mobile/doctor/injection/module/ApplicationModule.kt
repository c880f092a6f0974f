/*
 * Root module that binds the Application passed to its constructor and includes the API and
 * data-layer modules.
 */
package cn.brinotor.zzphe.mobile.doctor.injection.module

import android.app.Application

import dagger.Module
import dagger.Provides

import javax.inject.Singleton

@Module(includes = arrayOf(APIModule::class, DataLayerModule::class))
class ApplicationModule(private val mApplication: Application) {

    @Provides
    @Singleton
    internal fun provideApplication(): Application {
        return mApplication
    }

}
