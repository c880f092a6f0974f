/*
 * Provides a singleton DataLayer and binds DataLayer.CommonDataSource to a singleton
 * CommonRepository.
 */
package cn.brinotor.zzphe.mobile.doctor.injection.module

import cn.brinotor.zzphe.mobile.doctor.data.DataLayer
import cn.brinotor.zzphe.mobile.doctor.data.repository.CommonRepository

import dagger.Module
import dagger.Provides

import javax.inject.Singleton

/**
 * DataLayer Module
 */
@Module
class DataLayerModule {

    @Provides
    @Singleton
    internal fun provideDataLayer(): DataLayer {
        // Built with a plain constructor, so Dagger does not inject its fields here. The
        // component's inject(DataLayer) does that separately.
        return DataLayer()
    }

    @Provides
    @Singleton
    internal fun provideUserDataSource(): DataLayer.CommonDataSource {
        return CommonRepository()
    }

}
